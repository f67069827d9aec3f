/*
 * Shows a text note's title and content from view_text_note_context. setTitleAndContent fills both
 * views and makes link spans in the content tappable.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class TextNoteContentView extends LinearLayout{

	private TextView titleView = null;
	private TextView contentView = null;
	private LayoutInflater inflater = null;
	
	public TextNoteContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public TextNoteContentView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_text_note_context, this);
		titleView = (TextView) findViewById(R.id.text_note_title_id);
		contentView = (TextView) findViewById(R.id.text_note_content_id);
	}
	
	/**
	 * 设置标题和内容
	 * @param title
	 * @param content
	 */
	public final void setTitleAndContent(String title, String content){
		// Each call replaces both texts. Only the content gets LinkMovementMethod, so links in the
		// title do not respond to taps.
		titleView.setText(title);
		contentView.setText(content);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
