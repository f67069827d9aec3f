/*
 * An EditText that, once enableLines has been called, fills its background with lineColor and
 * draws horizontal rules one text line apart behind the text. Until then it draws like a plain
 * EditText.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import itop.mobile.simplenote.R;

/**
 * 笔记输入文本框
 */

public class TextNoteEditText extends EditText{
	private boolean linesEnabled = false;
	private Paint linePaint;
	private float marginLeft;
	private int lineColor;
	private Context context;
	public TextNoteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(this.context.getResources().getColor(R.color.list_view_divider_color));
	}
	
	/**
	 * 启用横线背景
	 */
	public final void enableLines() {
		linesEnabled = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (linesEnabled) {
			canvas.drawColor(lineColor);
			int line;

			int lineCount;
			int textLineCount = this.getLineCount();
			int height = this.getHeight();
			int lineHeight = this.getLineHeight();
			
			int baseline = 0;
			
			// Draws enough rules to fill the view or to cover all text, whichever is more. Height
			// 400 and lineHeight 50 give 9 rules, while 12 text lines give 12.
			int fillLineCount = height / lineHeight + 1;
			if (textLineCount < fillLineCount) {
				lineCount = fillLineCount;
			} else {
				lineCount = textLineCount;
			}

			// The first rule sits at the top compound padding, and each later one is lineHeight
			// lower.
			baseline = this.getCompoundPaddingTop();
			int x1 = 0, x2 = this.getRight();

			canvas.drawLine(x1, baseline, x2, baseline, linePaint); // start a
																	// new line
			for (line = 0; line < lineCount; line++) {
				baseline += lineHeight;
				canvas.drawLine(x1, baseline, x2, baseline, linePaint);
				canvas.save();
			}
			// On every draw the padding is reset to marginLeft+10 on the left and zero elsewhere,
			// before super draws the text.
			this.setPadding((int) (marginLeft) + 10,
					0, 0, 0);

			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
