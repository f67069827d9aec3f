package itop.mobile.simplenote;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

final class FingerPaintSaveClickListener implements DialogInterface.OnClickListener {

	/**
	 * 窗口对象
	 */
	private FingerPaint paint;
	
	/**
	 * 构造函数
	 * @param paint 窗口对象
	 */
	FingerPaintSaveClickListener(FingerPaint paint) {
		this.paint = paint;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Mode "0" saves the text. Any other mode clears the canvas and discards the drawing, and
		// both paths then finish.
		if("0".equals(paint.paintMode)){
			// Empty text shows a toast and returns early, so the screen stays open.
			if (TextUtils.isEmpty(paint.textInput.getText().toString())) {
				Toast.makeText(paint, paint.getString(R.string.text_write_empty_str),
						Toast.LENGTH_SHORT).show();
				return;
			}
			paint.saveText();		// 保存内容
		}else{		
			// 清除画板上的任何绘图
			paint.canvas.clear();
			
			// 取消绘图
			paint.discardDrawing();
		}	
		// 最后关闭窗口
		paint.finish();
	}

}
