package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

final class BrowserItemLongClickListener implements AdapterView.OnItemLongClickListener {

	/**
	 * 内部窗口对象
	 */
	private BrowserActivity browserActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	BrowserItemLongClickListener(BrowserActivity activity) {
		this.browserActivity = activity;
	}
	
	/**
	 * 显示缩略图的长按菜单
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 显示选择模式缩略图图标，并刷新缩略图内容列表
		if (browserActivity.imagePaths.size() <= 0) {
			// 如果没有可用的图片信息，则直接返回
			return false;
		}
		
		// selectMode takes the adapter's new delete mode. Returning true consumes the press, so
		// no item click follows.
		browserActivity.selectMode = browserActivity.imageAdapter.toggleDeleteMode();
		browserActivity.reloadImages();
		return true;
	}

}
