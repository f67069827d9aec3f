/*
 * Opens the company website from the about screen. On each click it reads the address from a
 * string resource and starts an ACTION_VIEW intent for it, so the system picks the app that shows
 * it.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 进入公司网站
 */
final class CompanyWebsiteClickListener implements View.OnClickListener {
    private SoftAboutActivity activity;

    CompanyWebsiteClickListener(SoftAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.soft_company_netaddress)));
        activity.startActivity(intent);
    }
}
