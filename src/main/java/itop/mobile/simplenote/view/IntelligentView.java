/*
 * Touchable row showing a title and a character count for some content, with the row background
 * highlighted while a finger is down.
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

public class IntelligentView extends LinearLayout{
	
	private LayoutInflater inflater = null;
	private LinearLayout container = null;
	private TextView contentText = null;
	private TextView countText = null;
	
	public IntelligentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_intelligent, this);
		this.container = (LinearLayout)findViewById(R.id.view_intelligent_id);
		this.contentText = (TextView)findViewById(R.id.intelligent_tv_id);
		this.countText = (TextView)findViewById(R.id.intelligent_count_id);
	}
	
	/**
	 * 设置内容
	 * @param title
	 * @param content
	 */
	public void setContent(String title, String content) {
		// An empty title or empty content keeps the existing text, so empty content never shows a
		// count of 0.
		if (!TextUtils.isEmpty(title)) {
			contentText.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			// The line is the length, then the suffix string: "hello" gives "5" and the suffix.
			countText.setText(content.length() + getContext().getString(R.string.intelligent_textcount_end_str));
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Press paints the menu background color and release returns to transparent; a
			// cancelled touch is not handled, so the highlight stays until a later release.
			container.setBackgroundColor(this.getResources().getColor(R.color.top_menu_bg_color));
			break;
		case MotionEvent.ACTION_UP:
			container.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
			break;
		}
		// The super call keeps the normal click and press handling of the layout.
		return super.onTouchEvent(ev);
	}
}
