/*
 * Key listener for the accreditation code field; it treats Enter as the submit action.
 */
package itop.mobile.simplenote;

import android.text.Editable;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * 验证码输入框的按键监听：普通文字照常输入，回车键提交验证码
 */
final class EmailKeyListener extends TextKeyListener {

	private EmailAccreditActivity activity;

	EmailKeyListener(EmailAccreditActivity activity) {
		// Turns off both auto-capitalization and auto-text, so the code is entered exactly as
		// typed.
		super(TextKeyListener.Capitalize.NONE, false);
		this.activity = activity;
	}

	@Override
	public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			EmailAccreditActivity.submitAccredit(activity);
			// Returning true consumes Enter, so no line break is added to the field.
			return true;
		}
		return super.onKeyDown(view, content, keyCode, event);
	}
}
