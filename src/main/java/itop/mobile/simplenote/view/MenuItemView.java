/*
 * Menu row with an icon and a label whose background switches between the filled and the bordered
 * center drawables as it is pressed and released.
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

public class MenuItemView extends LinearLayout {

	private ImageView icon = null;
	private TextView label = null;
	private LayoutInflater inflater = null;
	private LinearLayout container = null;
	
	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_menu_item, this);
		this.container = (LinearLayout)findViewById(R.id.menu_linearlayout_id);
		this.label = (TextView)findViewById(R.id.menu_text_edit);
		this.icon = (ImageView)findViewById(R.id.img_pre_edit);
	}
	
	/**
	 * 设置图标和标签
	 * @param resid
	 * @param labelStr
	 */
	public void setItem(int resid, String labelStr) {
		// The icon is always set, while an empty label keeps the layout's existing text.
		icon.setImageResource(resid);
		if (!TextUtils.isEmpty(labelStr)) {
			this.label.setText(labelStr);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only down and up change the background; a cancelled touch leaves the pressed drawable
		// showing.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			container.setBackgroundResource(R.drawable.app_list_corner_round_center);
		} else if (MotionEvent.ACTION_UP == ev.getAction()) {
			container.setBackgroundResource(R.drawable.app_list_corner_border_center);
		}
		// The super call keeps normal click handling for the row.
		return super.onTouchEvent(ev);
	}
}
