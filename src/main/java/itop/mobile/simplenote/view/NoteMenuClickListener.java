/*
 * Forwards a click on the note menu entry to the menu view's type listener as TEXT_NOTE_BIJI, and
 * does nothing while that listener is null.
 */
package itop.mobile.simplenote.view;

import android.view.View;

/** 
 * 类描述：笔记类型的监听器
 */
final class NoteMenuClickListener implements View.OnClickListener {

	/** 新增文字笔记菜单类型 */
	private TextNoteAddMenuView menuView;
	
	NoteMenuClickListener(TextNoteAddMenuView view) {
		this.menuView = view;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void onClick(View v) {
		if(this.menuView.listener != null) {
			this.menuView.listener.onTypeSelected(TextNoteType.TEXT_NOTE_BIJI);
		}
	}

}
