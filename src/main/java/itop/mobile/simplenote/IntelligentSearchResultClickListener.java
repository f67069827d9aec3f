/*
 * Returns the checked notes to the caller as an ArrayList in the "text_note_model_data" extra with
 * result code 2, and closes the search screen.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

import itop.mobile.simplenote.database.TextNote;

import java.util.ArrayList;

/**
 * 智能搜索结果按钮监听器
 */
final class IntelligentSearchResultClickListener implements View.OnClickListener {

	/**
	 * 搜索窗口对象
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSearchResultClickListener(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// 取得选择的笔记条目列表
		ArrayList<TextNote> items = searchActivity.adapter.getCheckedNotes();
		
		// 把需打开的笔记数据暂存下来
		Intent intent = new Intent();
		// The same extra holds a single TextNote under result code 1, so the caller tells the two
		// apart by the code.
		intent.putExtra("text_note_model_data", items);
		
		searchActivity.setResult(2, intent);
		searchActivity.finish();
	}

}
