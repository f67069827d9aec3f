/*
 * Handles a tap by sending an email to the business address in string resources through the
 * activity's SmsSender.
 */
package itop.mobile.simplenote;

import android.view.View;

import itop.mobile.simplenote.telephony.SmsSender;

/**
 * 商务合作邮箱点击事件
 * 
 */
final class BusinessMailClickListener implements View.OnClickListener {
    private SoftAboutActivity activity;
    
    BusinessMailClickListener(SoftAboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // The sender is created on first use and stored on the activity, so the customer-service
        // listener reuses the same instance.
        if (activity.smsSender == null)
            activity.smsSender = new SmsSender(activity);
        activity.smsSender.sendEmail(activity.getString(R.string.soft_business_mail));
    }
}
