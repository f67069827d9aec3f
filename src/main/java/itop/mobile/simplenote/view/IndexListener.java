package itop.mobile.simplenote.view;

/** 
 * 类描述：某一个索引被选中触发的时间
 */
public interface IndexListener {
	
	/**
	 * 监听工具栏某个索引被点击触发
	 */
	void onIndexSelected(int index);
	
}
