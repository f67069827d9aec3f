/*
 * Labelled text-entry row: inflates a title and an edit box and offers setters for the text, a
 * length cap, digit or phone key listeners and a no-keyboard mode, with getText returning what was
 * typed.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class EditInfoItemView extends LinearLayout {

	private TextView titleView = null;
	private EditText contentEdit = null;
	private LayoutInflater inflater = null;
	
	public EditInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_edit_info, this);
		this.titleView = (TextView)findViewById(R.id.edit_info_text_id);
		this.contentEdit = (EditText)findViewById(R.id.edit_info_edit_text_id);
	}
	
	public void setTitle(String title) {
		// Null or empty titles are ignored and the layout's text stays; setContent follows the
		// same rule, so it cannot clear the field.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}
	
	public void setContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			contentEdit.setText(content);
		}
	}
	
	public void setMaxLength(Integer length) {
		// A null length leaves the current filters; a given one replaces every filter on the field
		// with a single length cap.
		if (length != null) {
			InputFilter[] fs = { new InputFilter.LengthFilter(length) };// 限制长度
			contentEdit.setFilters(fs);
		}
	}
	
	/**
	 * Setting a key listener replaces the one set before, so the number and phone variants do not
	 * combine.
	 */
	public void setNumberKeyListener() {
		contentEdit.setKeyListener(new EditNumberKeyListener(this));
	}
	
	public void setPhoneKeyListener() {
		contentEdit.setKeyListener(new EditPhoneKeyListener(this));
	}
	
	public String getText() {
		return contentEdit.getText().toString();
	}
	
	public void disableInput() {
		// TYPE_NULL keeps the soft keyboard from opening for the field.
		contentEdit.setInputType(InputType.TYPE_NULL);
	}
}
