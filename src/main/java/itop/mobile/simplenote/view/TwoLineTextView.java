/*
 * Bordered two-line text row inflated from its layout. It swaps its container's background to a
 * rounded highlight while pressed and back to the border on release.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class TwoLineTextView extends LinearLayout {
	
	/** 第一行文字内容框 */
	private TextView firstLineText = null;
	
	/** 第二行文字内容 */
	private TextView secondLineText = null;
	
	/** 布局易加载器 */
	private LayoutInflater inflater;
	
	/** 点击事件时改变背景色的容器 */
	private LinearLayout container = null;
	
    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_two_line_text_item, this);
		container = (LinearLayout) findViewById(R.id.linearlayout_two_text_view_id);
		// Set here so the row shows the border before any touch; ACTION_UP restores this same
		// drawable.
		container.setBackgroundResource(R.drawable.app_list_corner_border_center);
		firstLineText = (TextView) findViewById(R.id.two_line_text_one); 
		secondLineText =  (TextView) findViewById(R.id.two_line_text_two);
    }
   
    /** 
     * 重写父类的onTouchEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        // Move events are not handled, so the highlight stays while the finger drags until UP
        // arrives.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	container.setBackgroundResource(R.drawable.app_list_corner_round_center);
        }
        else if (MotionEvent.ACTION_UP == event.getAction()) {
        	container.setBackgroundResource(R.drawable.app_list_corner_border_center);
        }
        
        // Passing the event on keeps the superclass's click and long click handling.
        return super.onTouchEvent(event);
    }
	
}
