/*
 * Reports a click on the check box text view to its check listener, passing the view's checked
 * field as it stands at click time.
 */
package itop.mobile.simplenote.view;

import android.view.View;

/** 
 * 类描述：多选文字键的点击
 */
final class CheckBoxTextClickListener implements View.OnClickListener {

	/** 多选文字键 */
	private CheckBoxTextView checkBoxView;
	
	CheckBoxTextClickListener(CheckBoxTextView text) {
		this.checkBoxView = text;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void onClick(View v) {
		this.checkBoxView.checkListener.onValueChanged(this.checkBoxView.checked);
	}

}
