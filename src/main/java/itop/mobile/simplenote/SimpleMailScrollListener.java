package itop.mobile.simplenote;

import android.widget.AbsListView;

import itop.mobile.simplenote.net.NetWorkMonitor;

/**
 * offset is the last visible index; for example, first 5 plus 8 visible gives 12. When the scroll
 * state changes, offset equals the adapter count and canLoadMore is true, the next page is fetched.
 */
final class SimpleMailScrollListener implements AbsListView.OnScrollListener {

	/**
	 * 内部窗口对象
	 */
	private SimpleMailActivity mailActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	SimpleMailScrollListener(SimpleMailActivity activity) {
		this.mailActivity = activity;
	}
	
	/**
	 * 当滚动状态改变时执行
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 如果滚动到列表末尾，并且还有可加载的邮件，则加载下一页
		if (mailActivity.offset == mailActivity.mailAdapter.getCount()
				&& mailActivity.canLoadMore) {
			// 首先检测当前的网络连接状况
			if (NetWorkMonitor.isNetworkAvailable(mailActivity)) {
				// 如果能连接网络，则加载下一页
				SimpleMailActivity.loadNextPage(mailActivity);
			} else {
				// 显示网络连接设置窗口
				NetWorkMonitor.showNetworkUnavailable(mailActivity);
			}
		
		} 
	}

	/**
	 * 当窗口滚动时执行
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 记录最后一个可见条目的位置
		mailActivity.offset = firstVisibleItem + visibleItemCount - 1;
	}

}
