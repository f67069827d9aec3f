/*
 * Relays a switch change on the setting item to the item's action listener. TURNON and TURNOFF
 * both make the same onAction call, so the listener is not told which way the switch moved.
 */
package itop.mobile.simplenote.view;

/** 
 * 类描述：设置项的监听
 */
final class SettingItemStateListener implements SwitchStateListener {

	/** 内部的设置项视图 */
	private SettingItemView itemView;
	
	SettingItemStateListener(SettingItemView settingItemView) {
		this.itemView = settingItemView;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void onSwitchStateChanged(SwitchState state) {
		if(SwitchState.TURNON == state) {
			if(this.itemView.listener != null) {
				this.itemView.listener.onAction();
			}
		} else if(SwitchState.TURNOFF == state) {
			if(this.itemView.listener != null) {
				this.itemView.listener.onAction();
			}
		}
	}

}
