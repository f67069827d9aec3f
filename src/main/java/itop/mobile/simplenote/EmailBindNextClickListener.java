/*
 * Moves from EmailBindActivity to EmailActivity. The input mode, camera-picture flag, image path,
 * text note, camera-from-text flag and photo quality are copied into the intent so the email
 * screen gets the same note data.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class EmailBindNextClickListener implements View.OnClickListener {

	/**
	 * 内部窗口对象
	 */
	private EmailBindActivity bindActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	EmailBindNextClickListener(EmailBindActivity activity) {
		this.bindActivity = activity;
	}
	
	/**
	 * 打开下一个Activity窗口：EmailActivity
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(bindActivity, EmailActivity.class);
		intent.putExtra("input_mode", bindActivity.inputMode);
		intent.putExtra("intent_have_camera_pic", bindActivity.haveCameraPic);
		intent.putExtra("path_image_view_browser", bindActivity.imagePath);
		intent.putExtra("text_note_model_data", bindActivity.textNote);
		intent.putExtra("camera_from_text_note", bindActivity.cameraFromTextNote);
		// 传递拍摄照片的质量
		intent.putExtra("take_photo_quality", bindActivity.takePhotoQuality);
		bindActivity.startActivity(intent);
		// Finishing after the start closes the bind screen, so it is not returned to later.
		bindActivity.finish();
	}

}
