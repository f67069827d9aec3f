package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * 图片浏览器事件句柄
 */
final class BrowserHandler extends Handler {

	/**
	 * 内部窗口对象
	 */
	private BrowserActivity browserActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	BrowserHandler(BrowserActivity activity) {
		this.browserActivity = activity;
	}
	
	/**
	 * Handler消息处理
	 */
	@Override
	public void handleMessage(Message msg) {
		// 0 shows the empty prompt and 1 shows the grid. Both come from BrowserLoadThread, with
		// the paths it found, which replace the grid's list here on the UI thread.
		browserActivity.imagePaths.clear();
		browserActivity.imagePaths.addAll((List) msg.obj);
		switch (msg.what) {
			case 0:
				// 显示空提示窗口，并隐藏缩略图窗口
				browserActivity.emptyPromptLayout.setVisibility(View.VISIBLE);
				browserActivity.thumbnailGrid.setVisibility(View.GONE);
				break;
			case 1:
				// 隐藏空提示窗口，并显示缩略图窗口
				browserActivity.emptyPromptLayout.setVisibility(View.GONE);
				browserActivity.thumbnailGrid.setVisibility(View.VISIBLE);
				// Refreshes the grid so it shows the reloaded imagePaths.
				browserActivity.imageAdapter.notifyDataSetChanged();
				break;
		}
		
		super.handleMessage(msg);
	}

}
