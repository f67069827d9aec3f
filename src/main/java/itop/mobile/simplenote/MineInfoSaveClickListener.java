/*
 * Save button listener for MineInfoActivity that calls saveIfModified and then finishes the
 * activity.
 */
package itop.mobile.simplenote;

import android.view.View;

final class MineInfoSaveClickListener implements View.OnClickListener {

	/**
	 * 内部窗口对象
	 */
	private MineInfoActivity mineInfoActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	MineInfoSaveClickListener(MineInfoActivity activity) {
		this.mineInfoActivity = activity;
	}
	
	/**
	 * 保存数据并关闭窗口
	 */
	@Override
	public void onClick(View v) {
		mineInfoActivity.saveIfModified();
		
		mineInfoActivity.finish();
	}

}
