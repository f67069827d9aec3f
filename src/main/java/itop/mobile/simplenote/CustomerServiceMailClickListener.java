/*
 * Handles a tap by sending an email to the customer-service address in string resources through
 * the activity's SmsSender.
 */
package itop.mobile.simplenote;

import android.view.View;

import itop.mobile.simplenote.telephony.SmsSender;

/**
 * 客户服务邮箱点击事件
 * 
 */
final class CustomerServiceMailClickListener implements View.OnClickListener {
    private SoftAboutActivity activity;
    
    CustomerServiceMailClickListener(SoftAboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // The sender is created on first use and stored on the activity, so the business-mail
        // listener reuses the same instance.
        if (activity.smsSender == null)
            activity.smsSender = new SmsSender(activity);
        activity.smsSender.sendEmail(activity.getString(R.string.soft_customer_service_mail));
    }
}
