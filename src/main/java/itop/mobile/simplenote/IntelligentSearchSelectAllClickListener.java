package itop.mobile.simplenote;

import android.view.View;

/**
 * 智能搜索全选按钮监听器
 */
final class IntelligentSearchSelectAllClickListener implements View.OnClickListener {

	/**
	 * 搜索窗口对象
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSearchSelectAllClickListener(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// allSelected holds whether all items are checked. The label is set to the action of the
		// next tap before the flag flips.
		if (searchActivity.allSelected) {
			// 如果当前已全选，则把按钮文本改回全选
			searchActivity.selectAllButton.setText(
					searchActivity.getString(R.string.intelligent_select_all_str));
		} else {
			// 否则修改成全不被选
			searchActivity.selectAllButton.setText(
					searchActivity.getString(R.string.intelligent_select_no_all_str));
		}
		
		// 切换标志状态
		searchActivity.allSelected = !searchActivity.allSelected;
		// Applies the flipped state to every item.
		searchActivity.adapter.setAllChecked(searchActivity.allSelected);
	}

}
