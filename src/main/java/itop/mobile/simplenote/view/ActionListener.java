package itop.mobile.simplenote.view;

/** 
 * 类描述：定义相应的操作
 */
public interface ActionListener {
	
	/** 事件触发  */
	void onAction();
	
}
