/*
 * List row with an icon and two lines of text, inflated from its layout into this view. It
 * highlights its inner container while a finger is down.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class TwoLineIconView extends LinearLayout {

	/** 第一行文字内容框 */
	private TextView firstLineText = null;
	
	/** 第二行文字内容 */
	private TextView secondLineText = null;
	
	/** 左侧的图标 */
	private ImageView iconView = null;
	
	/** 布局易加载器 */
	private LayoutInflater inflater;
	
	/** 点击事件时改变背景色的容器 */
	private LinearLayout container = null;
	
    public TwoLineIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
		inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout's views to this view, so the
		// findViewById calls below find them as children.
		inflater.inflate(R.layout.view_twoline_item_icon, this);
		container = (LinearLayout) findViewById(R.id.linearlayout_view_id);
		firstLineText = (TextView) findViewById(R.id.two_line_text1); 
		secondLineText = (TextView) findViewById(R.id.two_line_text2);
		iconView = (ImageView) findViewById(R.id.two_line_icon);
    }
    
    public final void setTexts(String firstLine, String secondLine) {
		// A null or empty argument leaves the line's previous text in place, so an empty string
		// cannot clear a line.
		if (!TextUtils.isEmpty(firstLine)) {
			firstLineText.setText(firstLine);
		}
		
		if (!TextUtils.isEmpty(secondLine)) {
			secondLineText.setText(secondLine);
		}
	}

    /** 
     * 重写父类的onTouchEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN sets the rounded highlight, and UP and MOVE pass resource 0 to remove any
        // background, so the highlight goes away as soon as the finger moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	container.setBackgroundResource(R.drawable.app_list_corner_round_center);
        }
        else if (MotionEvent.ACTION_UP == event.getAction()) {
        	container.setBackgroundResource(0);
        }
        else if (MotionEvent.ACTION_MOVE == event.getAction()) {
        	container.setBackgroundResource(0);
        }
        // The event still goes to the superclass, whose return value decides whether later events
        // of the gesture reach this view.
        return super.onTouchEvent(event);
    }

}
