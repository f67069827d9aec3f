package itop.mobile.simplenote.view;

/** 
 * 类描述：文字笔记的添加的类别监听器
 */
public interface TextNoteTypeListener {
	
	/**
	 * 确定笔记的类别
	 */
	void onTypeSelected(TextNoteType type); 
	
}
