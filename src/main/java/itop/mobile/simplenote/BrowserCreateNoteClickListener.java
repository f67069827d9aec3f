/*
 * Opens FingerPaint as a child of the parent SimpleNoteActivityGroup to create a new picture note,
 * tagging the intent with a create-note source flag and insert mode "1".
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class BrowserCreateNoteClickListener implements View.OnClickListener {

	/**
	 * 内部窗口对象
	 */
	private BrowserActivity browserActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	BrowserCreateNoteClickListener(BrowserActivity activity) {
		this.browserActivity = activity;
	}
	
	/**
	 * 直接启动图片编辑窗口，并执行图片备忘的创建
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(browserActivity, FingerPaint.class);
		intent.putExtra("finger_paint_income_flag", "page_income_note_create");
		intent.putExtra("insert_mode_flag", "1");
		((SimpleNoteActivityGroup)browserActivity.getParent()).startChildActivity(intent);
	}

}
