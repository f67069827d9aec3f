/*
 * Toggles the switch button on a click, using the on label's visibility as the current state.
 * Visible means on, so it switches off; gone or invisible switches it on. updateState is applied
 * before the listener, if set, is told the new state.
 */
package itop.mobile.simplenote.view;

import android.view.View;

/** 
 * 类描述：开关按钮点击事件监听器
 */
final class SwitchButtonClickListener implements View.OnClickListener {

	/** 开关按钮 */
	private SwitchButtonView switchButton;
	
	SwitchButtonClickListener(SwitchButtonView button) {
		this.switchButton = button;
	}
	
	/** 
	 * 重写方法
	 */
	@Override
	public final void onClick(View v) {
		if (View.VISIBLE == this.switchButton.onLabel.getVisibility()) {
			this.switchButton.updateState(false);
			if (this.switchButton.listener != null) {
				this.switchButton.listener.onSwitchStateChanged(SwitchState.TURNOFF);
			}
		} else if (View.GONE == this.switchButton.onLabel.getVisibility()
				|| View.INVISIBLE == this.switchButton.onLabel
						.getVisibility()) {
			this.switchButton.updateState(true);
			if (this.switchButton.listener != null) {
				this.switchButton.listener.onSwitchStateChanged(SwitchState.TURNON);
			}
		}
	}

}
