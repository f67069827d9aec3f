/*
 * Stores the notes checked in the search list through the text-note DAO. It then clears the
 * checks, reloads the list and calls markDataChanged. With nothing checked, it only shows a toast.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.Toast;

import itop.mobile.simplenote.adapter.IntelligentSearchAdapter;
import itop.mobile.simplenote.database.TextNote;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能搜索列表添加按钮监听器
 */
final class IntelligentSearchAddClickListener implements View.OnClickListener {

	/**
	 * 搜索窗口对象
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSearchAddClickListener(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// 在数据库中添加任务笔记关注数据
		ArrayList<TextNote> checkedItems = searchActivity.adapter.getCheckedNotes();
		if (checkedItems == null || checkedItems.isEmpty()) {
			// 如果没有选择任何记录时不添加记录
			Toast.makeText(searchActivity, 
					searchActivity.getString(R.string.intelligent_no_selected_str),
					Toast.LENGTH_LONG).show();
			return;
		}
		// Row ids are passed as strings in the adapter's checked order; for example, rowIds 3 and
		// 7 become "3" and "7".
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < checkedItems.size(); i++) {
			ids.add(String.valueOf(checkedItems.get(i).rowId));
		}
		// The DAO is fetched from the application the first time it is needed and kept on the
		// activity for later taps.
		if (searchActivity.noteDao == null) {
			searchActivity.noteDao = NoteApplication.getInstance().getTextNoteDao();
		}
		searchActivity.noteDao.insertNotes(ids);
		
		// 清除选择的条目
		IntelligentSearchAdapter searchAdapter = searchActivity.adapter;
		if (searchAdapter.checkedItems != null) {
			searchAdapter.checkedItems.clear();
		}
		
		// 重新加载条目列表
		searchActivity.loadNotes();
		
		// 刷新搜索列表
		IntelligentSearchActivity.markDataChanged(searchActivity);
	}

}
