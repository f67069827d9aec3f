/*
 * Queries notes for IntelligentSearchActivity off the UI thread. If the activity has a handler, it
 * then sends message 1 so the list is refreshed there.
 */
package itop.mobile.simplenote;

final class IntelligentSearchLoadThread extends Thread {

	/**
	 * 内部窗口
	 */
	private IntelligentSearchActivity searchActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	IntelligentSearchLoadThread(IntelligentSearchActivity activity) {
		this.searchActivity = activity;
	}
	
	/**
	 * 执行线程任务
	 */
	@Override
	public void run() {
		// 执行查询
		IntelligentSearchActivity.queryNotes(searchActivity);
		
		if (searchActivity.handler != null) {
			// 刷新列表
			searchActivity.handler.sendEmptyMessage(1);
		}
		
		super.run();
	}

}
