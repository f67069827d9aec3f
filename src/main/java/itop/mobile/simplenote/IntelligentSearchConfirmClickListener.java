/*
 * Closes the search screen with a blank TextNote as result data. The result code is 3 when the
 * activity's dataChanged flag is set, and 1 otherwise.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

import itop.mobile.simplenote.database.TextNote;

/**
 * 智能搜索确定按钮监听器
 */
final class IntelligentSearchConfirmClickListener implements View.OnClickListener {

	/**
	 * 搜索窗口对象
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSearchConfirmClickListener(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// 把需要执行的动作暂存下来
		Intent intent = new Intent();
		// The blank note fills the same extra that an item tap fills with the chosen note.
		intent.putExtra("text_note_model_data", new TextNote());
		
		if (searchActivity.dataChanged) {
			searchActivity.setResult(3, intent);
		} else {
			searchActivity.setResult(1, intent);
		}
		
		searchActivity.finish();
	}

}
