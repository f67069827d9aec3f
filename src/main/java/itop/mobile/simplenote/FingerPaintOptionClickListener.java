package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * 图片编辑Option监听器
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
		// Indices must match the order of the option dialog's items. Index 3 acts only when
		// paintMode is "0", and any other index does nothing.
		switch(selectIndex) {
			case 0:
				// 分享微博
				paint.weiboAuth.a(paint, new FingerPaintWeiboAuthListener(paint));
				break;
			case 1:
				// 更改画笔颜色
				FingerPaint.changeColor(paint);
				break;
			case 2:
				// 更改画笔大小
				FingerPaint.changeStroke(paint);
				break;
			case 3:
				if ("0".equals(paint.paintMode)) {
					// 导出编辑过的图片
					FingerPaint.exportPaint(paint);
				}
				break;
			default:
				break;
		}
	}

}
