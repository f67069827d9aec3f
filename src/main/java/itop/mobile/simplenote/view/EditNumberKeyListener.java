/*
 * Key listener that lets only the ten digits through and asks for the numeric keyboard; the view
 * passed to the constructor is not kept.
 */
package itop.mobile.simplenote.view;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只允许输入数字(手机、QQ、邮编)
 */
final class EditNumberKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = "0123456789".toCharArray();

	EditNumberKeyListener(EditInfoItemView view) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}
}
