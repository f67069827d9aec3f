package itop.mobile.simplenote.view;

/** 
 * 类描述：可开关的设置对象
 */
public interface Toggleable {
	
	/**
	 * 当前是否开启状态
	 * @return 是否开启
	 */
	boolean isOn();
	
	/**
	 * 选项被选中后触发
	 */
	void applyChange();
	
}
