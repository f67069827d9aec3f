/*
 * Key listener accepting digits, dash, plus, parentheses and space, and asking for the phone
 * keyboard; the view passed in is not kept.
 */
package itop.mobile.simplenote.view;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 电话、传真输入: 数字和区号、分机的分隔符
 */
final class EditPhoneKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = "0123456789-+() ".toCharArray();

	EditPhoneKeyListener(EditInfoItemView view) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
