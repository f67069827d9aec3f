/*
 * Shows an about screen. onCreate fills fixed labels from string resources and takes the current
 * year from DateUtil. It reads the version name and last-update time from the PackageManager entry
 * for this app. initListerner then attaches four click listeners: back, company website,
 * customer-service mail and business mail. The update-time row is filled only on API level 9 and
 * above and hidden on older systems.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import itop.mobile.simplenote.telephony.SmsSender;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.view.LeftAndRightItemView;
import itop.mobile.simplenote.view.TwoLineIconView;

import java.util.Date;

/** 软件的相关信息。*/
public class SoftAboutActivity extends Activity {
	/** 返回按钮。*/
	private Button backButton = null;
	/** 今年的年份。*/
	private TextView yearText = null;
	/** 版本信息。*/
	private LeftAndRightItemView versionView = null;
	/** 最后更新的时间。*/
	private LeftAndRightItemView updateTimeView = null;
	/** 支持平台。*/
	private LeftAndRightItemView platformView = null;
	/** 公司网址。*/
	private TwoLineIconView netAddressView = null;
	/** 客服邮箱。*/
	private TwoLineIconView customerServiceMailView = null;
	/** 商务合作邮箱。*/
	private TwoLineIconView businessMailView = null;
	SmsSender smsSender = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_soft_about);
		backButton = (Button) this.findViewById(R.id.soft_about_back_id);
		yearText = (TextView) this.findViewById(R.id.curr_year_id);
		versionView = (LeftAndRightItemView) this.findViewById(R.id.soft_about_version_id);
		updateTimeView = (LeftAndRightItemView) this.findViewById(R.id.soft_about_updata_time_id);
		platformView = (LeftAndRightItemView) this.findViewById(R.id.soft_about_platform_id);
		// The platform row gets an empty right-hand text, so only its label shows.
		platformView.setTexts(getString(R.string.soft_platform_str), "");
		netAddressView = (TwoLineIconView) this.findViewById(R.id.soft_about_netaddress_id);
		netAddressView.setTexts(getString(R.string.soft_company_label), getString(R.string.soft_company_netaddress));
		customerServiceMailView = (TwoLineIconView) this.findViewById(R.id.soft_about_customer_service_mail_id);
		customerServiceMailView.setTexts(getString(R.string.soft_customer_service_mail_label), getString(R.string.soft_customer_service_mail));
		businessMailView = (TwoLineIconView) this.findViewById(R.id.soft_about_business_mail_id);
		businessMailView.setTexts(getString(R.string.soft_business_mail_label), getString(R.string.soft_business_mail));
		try {
			// 年份。
			String currentDate = DateUtil.getCurrentDate();
			// Relies on the date string from DateUtil starting with a four-digit year, since only
			// its first four characters are shown.
			yearText.setText(currentDate.substring(0, 4));
			
			// Flags 0 ask for no extra package details. Looking up this app's own package name can
			// still raise the checked NameNotFoundException.
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			if (packageInfo != null) {
				// 版本号。
				versionView.setTexts(getString(R.string.curr_version), packageInfo.versionName);
				// 更新日期。
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
					// lastUpdateTime exists only from GINGERBREAD (API 9) on, which is why the
					// else branch hides the row instead.
					Date date = DateUtil.toDate(packageInfo.lastUpdateTime);
					// If the conversion gives null, the row keeps whatever text the layout gave
					// it.
					if ( date != null){
						// toLocaleString formats the date in the device's default locale.
						updateTimeView.setTexts(getString(R.string.update_date), date.toLocaleString());
					}
				}else{
					// 隐藏更新日期。
					updateTimeView.setVisibility(View.GONE);
				} 
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup skips the version and update rows but still falls through to the
			// listener setup.
			e.printStackTrace();
		}
		// Called outside the try so the buttons work even when the package lookup fails.
		initListerner();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/** 初始化事件监听器。*/
	private void initListerner() {
		// 关闭当前界面。
		backButton.setOnClickListener(new SoftAboutCloseClickListener(this));
		// 进入公司网站。
		netAddressView.setOnClickListener(new CompanyWebsiteClickListener(this));
		// 发邮件给客服。
		customerServiceMailView.setOnClickListener(new CustomerServiceMailClickListener( this));
		// 发邮件给商务合作。
		businessMailView.setOnClickListener(new BusinessMailClickListener( this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
