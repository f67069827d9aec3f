/*
 * Decides after each edit of the address field whether to show the domain suggestion list; only
 * afterTextChanged does work, the other two callbacks are empty.
 */
package itop.mobile.simplenote;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class EmailTextWatcher implements TextWatcher {

	private EmailActivity activity;
	
	EmailTextWatcher(final EmailActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void afterTextChanged(final Editable text) {
		// The list can show only while the field's own adapter has no entries; otherwise it hides.
		if (activity.addressInput.getAdapter().getCount() == 0) {
		
			final String inputText = activity.addressInput.getText().toString();
			// Uses the first '@'; text without one shows the list.
			final int atIndex = inputText.indexOf("@");
			if (atIndex >= 0) {
				final String str = inputText.substring(atIndex);
				// The tail from '@' must be a substring of the joined domains, so "@gm" keeps the
				// list visible while "@abc" hides it.
				if (("@qq.com@gmail.com@hotmail.com@126.com@163.com@139.com@sina.com@sina.com.cn@yahoo.cn@yahoo.com.cn" +
						"@sohu.com@yeah.net@tom.com@21cn.com@51.com").contains(str))
				{
					activity.suffixList.setVisibility(View.VISIBLE);
				} else {
					activity.suffixList.setVisibility(View.GONE);
				}
			} else {
				activity.suffixList.setVisibility(View.VISIBLE);
			}
		} else {
			activity.suffixList.setVisibility(View.GONE);
		}
		
		// Checked last, so an empty field always hides the list, overriding the no-'@' case.
		if (TextUtils.isEmpty(activity.addressInput.getText().toString())) {
			activity.suffixList.setVisibility(View.GONE);
		}		
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		
	}
}
