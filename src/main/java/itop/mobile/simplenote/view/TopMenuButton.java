/*
 * A top menu button inflated from view_top_menu_button: a container, a title, and an icon TextView
 * used as a colored bar. highlight and unhighlight switch the title color and the icon background
 * between the highlight color and black or transparent. Touch tints the container while it is
 * pressed.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class TopMenuButton extends LinearLayout{
	
	private LinearLayout container = null;
	private TextView titleView = null;
	private TextView iconView = null;
	private LayoutInflater inflater = null;
	private Context context;
	
	public TopMenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_top_menu_button, this);
		container = (LinearLayout) findViewById(R.id.top_menu_btn_id);
		titleView = (TextView) findViewById(R.id.top_menu_text_id);
		iconView = (TextView) findViewById(R.id.top_menu_img_id);
	}
	
	/**
	 * 点击标题变色
	 */
	public final void highlight(){
		titleView.setTextColor(context.getResources().getColor(R.color.top_menu_text_hight_color));
		// Uses the same color as the title, so the icon view shows a solid bar of the highlight
		// color.
		iconView.setBackgroundColor(getResources().getColor(R.color.top_menu_text_hight_color));
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public final void setTitle(String title){
		// A null or empty title keeps the previous text.
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
	}
	
	/**
	 * 设置为原来的颜色
	 */
	public final void unhighlight(){
		// Restores a black title and a transparent icon, reversing highlight.
		titleView.setTextColor(context.getResources().getColor(android.R.color.black));
		iconView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tints the container while pressed and clears it on release or cancel. super still
			// handles the click.
			container.setBackgroundColor(getResources().getColor(R.color.top_menu_bg_color));
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			container.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
