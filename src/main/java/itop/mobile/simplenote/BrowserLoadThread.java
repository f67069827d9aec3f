/*
 * Lists image paths for BrowserActivity on a background thread and hands them to its handler.
 * Message 1 carries the list when any paths were found, and message 0 carries the empty list
 * otherwise.
 */
package itop.mobile.simplenote;

import java.util.List;

/**
 * 图片加载线程任务
 */
final class BrowserLoadThread extends Thread {

	/**
	 * 内部窗口对象
	 */
	private BrowserActivity browserActivity;
	
	/**
	 * 加载模式
	 */
	private final int loadMode;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	BrowserLoadThread(BrowserActivity activity) {
		this.browserActivity = activity;
		this.loadMode = 0;
	}
	
	/**
	 * 执行线程任务
	 */
	@Override
	public void run() {
		// Without a handler there is nowhere to deliver the result, so no loading is done.
		if (browserActivity.handler == null) {
			super.run();
			return;
		}
			
		switch (loadMode) {
			case 0:
				// 取得目前的所有图片列表信息，并发送刷新数据的命令
				List imagePaths = BrowserActivity.loadImagePaths(browserActivity);
				if (imagePaths.size() > 0) {
					// 如果图片存在，并且图片路径数量大于0，则展示
					browserActivity.handler.obtainMessage(1, imagePaths).sendToTarget();
				} else {
					// 如果没有图片存在，则发送显示没有内容提示的消息
					browserActivity.handler.obtainMessage(0, imagePaths).sendToTarget();
				}
				break;
		}
		super.run();
	}

}
