package itop.mobile.simplenote.view;

/** 
 * 类描述：开关的监听器
 */
public interface SwitchStateListener {
	
	/**
	 * 开关状态监听
	 */
	void onSwitchStateChanged(SwitchState state);
	
}
