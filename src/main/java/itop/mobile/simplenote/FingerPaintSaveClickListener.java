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
		// Mode "0" saves the text. Any other mode commits the strokes and saves the picture, and
		// both paths then finish.
		if("0".equals(paint.mode)){
			// Empty text shows a toast and returns early, so the screen stays open.
			if (TextUtils.isEmpty(paint.noteEditText.getText().toString())) {
				Toast.makeText(paint, paint.getString(R.string.text_write_empty_str),
						Toast.LENGTH_SHORT).show();
				return;
			}
			paint.saveTextNote();		// 保存内容
		}else{		
			// 提交画板上的笔迹
			paint.sketchView.addLastFont();
			
			// 保存绘图
			paint.saveIfNeeded();
		}	
		// 最后关闭窗口
		paint.finish();
	}

}
