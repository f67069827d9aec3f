package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

import itop.mobile.simplenote.database.TextNote;

/**
 * 笔记列表条目长按事件监听器
 */
final class IntelligentSearchItemLongClickListener implements AdapterView.OnItemLongClickListener {

	/**
	 * 任务管理搜索窗口对象
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSearchItemLongClickListener(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}
	
	/**
	 * 弹出长按菜单
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long rowId) {
		// 取得目前点击的条目对应的列表项
		searchActivity.currentNote = 
				(TextNote) searchActivity.displayList.get(index);
		// A missing note or rowId returns true, which consumes the press so no menu appears.
		if (searchActivity.currentNote == null 
				|| searchActivity.currentNote.rowId == null) {
			// 如果对应的数据不存在或有误，则不弹出Context菜单
			return true;
		}
		// 弹出Context菜单
		IntelligentSearchActivity.showMenuDialog(searchActivity);

		// After the context menu is shown, true consumes the long press, so no item click follows
		// on release.
		return true;
	}
	
}
