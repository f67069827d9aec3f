/*
 * Opens SmRecommendActivity for the mail on the detail page, passing its mailType under
 * simple_mail_type_data.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

/**
 * @ClassName: SimpleMailRecommendClickListener
 * @Description: 推荐控件点击事件
 */
final class SimpleMailRecommendClickListener implements View.OnClickListener {
	
	private SimpleMailDetailActivity activity;
	
	SimpleMailRecommendClickListener(SimpleMailDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity, SmRecommendActivity.class);
		intent.putExtra("simple_mail_type_data", this.activity.currentMail.mailType);
		// The detail activity is not finished, so Back returns to it.
		this.activity.startActivity(intent);
	}
	
}
