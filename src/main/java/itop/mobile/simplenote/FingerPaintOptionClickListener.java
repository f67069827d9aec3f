package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * 图片编辑分享对象监听器
 */
final class FingerPaintOptionClickListener implements DialogInterface.OnClickListener {

	/**
	 * 窗口对象
	 */
	private FingerPaint paint;
	
	/**
	 * 构造函数
	 * @param paint 窗口对象
	 */
	FingerPaintOptionClickListener(FingerPaint paint) {
		this.paint = paint;
	}
	
	/**
	 * 根据选择的菜单项执行对应的操作
	 */
	@Override
	public void onClick(DialogInterface dialog, int selectIndex) {
		// Indices must match the order of array_open_platform, and any other index does nothing.
		switch(selectIndex) {
			case 0:
				// 分享微博
				paint.weiboClient.authorize(paint, new FingerPaintWeiboAuthListener(paint));
				break;
			case 1:
				// 邮件分享
				paint.shareByEmail();
				break;
			case 2:
				// 短信发送
				paint.sendBySms();
				break;
			case 3:
				// 分享微信
				paint.shareToWeChat();
				break;
			default:
				break;
		}
	}

}
