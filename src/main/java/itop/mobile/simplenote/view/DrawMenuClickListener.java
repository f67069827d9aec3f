/*
 * Forwards a click on the drawing menu entry to the menu view's type listener as TEXT_NOTE_TUYA,
 * and does nothing while that listener is null.
 */
package itop.mobile.simplenote.view;

import android.view.View;

/** 
 * 类描述：文字笔记绘本的点击事件响应
 */
final class DrawMenuClickListener implements View.OnClickListener {

	/** 新增文字笔记菜单类型 */
	private TextNoteAddMenuView menuView;
	
	DrawMenuClickListener(TextNoteAddMenuView view) {
		this.menuView = view;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void onClick(View v) {
		if(this.menuView.listener != null) {
			this.menuView.listener.onTypeSelected(TextNoteType.TEXT_NOTE_TUYA);
		}
	}

}
