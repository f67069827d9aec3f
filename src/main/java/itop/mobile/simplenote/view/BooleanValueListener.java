package itop.mobile.simplenote.view;

/** 
 * 类描述：选择组件的监听器
 */
public interface BooleanValueListener {
	
	/**
	 * 内部状态变化时，触发
	 */
	void onValueChanged(boolean currentValue);
	
}
