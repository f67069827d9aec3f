package itop.mobile.simplenote.view;

/** 
 * 类描述：开关的状态
 */
public enum SwitchState {
	
	/** 开 */
	TURNON, 
	/** 关*/
	TURNOFF
	
}
