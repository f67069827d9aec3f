package itop.mobile.simplenote.view;

/** 
 * 类描述：新建笔记的各种类型枚举类
 */
public enum TextNoteType {
	
	/** 文字 */
	TEXT_NOTE_WENZI, 
	
	/** 笔记 */
	TEXT_NOTE_BIJI, 
	
	/** 涂鸦 */
	TEXT_NOTE_TUYA, 
	
	/** 拍照 */
	TEXT_NOTE_PAIZHAO, 
	
	/** 录音 */
	TEXT_NOTE_LUYIN;
	
	
}
