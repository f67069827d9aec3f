/*
 * Returns the tapped note to the calling activity in the "text_note_model_data" extra with result
 * code 1, and closes the search screen.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import itop.mobile.simplenote.database.TextNote;

/**
 * 智能搜索条目点击监听器
 */
final class IntelligentSearchItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 任务管理搜索窗口对象
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSearchItemClickListener(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long rowId) {
		// 取得点击对应的笔记数据
		TextNote note = (TextNote) searchActivity.displayList.get(index);
		
		// 把需打开的任务笔记数据暂存下来
		Intent intent = new Intent();
		// The note is taken from displayList by position, so that list must match what the adapter
		// shows.
		intent.putExtra("text_note_model_data", note);
		
		searchActivity.setResult(1, intent);
		searchActivity.finish();
	}

}
