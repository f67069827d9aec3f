/*
 * Two-text row with a title and a value, inflated from its layout.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class LeftAndRightItemView extends LinearLayout {

	private TextView titleView = null;
	private TextView contentView = null;
	private LayoutInflater inflater = null;
	
	public LeftAndRightItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_left_right_text, this);
		this.titleView = (TextView)findViewById(R.id.text_title_id);
		this.contentView = (TextView)findViewById(R.id.text_content_id);
	}
	
	/**
	 * 设置内容
	 * @param title
	 * @param content
	 */
	public void setTexts(String title, String content) {
		// Each text is set only when non-empty, so passing null or "" for one keeps its old text
		// and lets a caller update only the other.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
	}
}
