/*
 * A Button that swaps its background between two resources, set by setBackgrounds, while it is
 * pressed. When textPaint is set, onDraw paints label before the normal button drawing.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class TopFunButton extends Button{

	private int pressedResId, normalResId;
	private String label;
	private int state = -1;
	private Paint textPaint = null;
	private int textX, textY;
	
	public TopFunButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 按下去的背景
	 * @param pressedResId 按下去的背景
	 * @param normalResId 默认的背景
	 */
	public final void setBackgrounds(int pressedResId, int normalResId){
		this.pressedResId = pressedResId;
		this.normalResId = normalResId;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(textPaint!=null)
		canvas.drawText(label, textX, textY, textPaint);
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down shows the pressed resource, and up or cancel restores the normal one. Both ids are
		// 0 until setBackgrounds is called, and setBackgroundResource(0) removes the background.
		// super still handles the event, so clicks still work.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			super.setBackgroundResource(pressedResId);
		}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			super.setBackgroundResource(normalResId);
		}
		return super.onTouchEvent(event);
	}
}
