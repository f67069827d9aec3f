/*
 * Dialog button listener that closes the FingerPaint screen, whatever button index it receives.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class FingerPaintCancelClickListener implements DialogInterface.OnClickListener {

	/**
	 * 窗口对象
	 */
	private FingerPaint paint;
	
	/**
	 * 构造函数
	 * @param paint 窗口对象
	 */
	FingerPaintCancelClickListener(FingerPaint paint) {
		this.paint = paint;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭窗口
		paint.finish();
	}

}
