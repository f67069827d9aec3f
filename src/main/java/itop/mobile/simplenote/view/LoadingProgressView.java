/*
 * Progress indicator row inflated from a layout, with a label whose text color can be switched to
 * dark.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class LoadingProgressView extends LinearLayout {
	
	private TextView progressText = null;
	
	public LoadingProgressView(Context context) {
		super(context);
		init(context);
	}
	
	public LoadingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// With a null context nothing is inflated and progressText stays null.
		if (context != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.view_progress, this);
			this.progressText = (TextView)findViewById(R.id.progress_view_id);
		}
	}
	
	/**
	 * 设置进度信息文字颜色为深色
	 */
	public void setDarkText() {
		// Uses plain black, whatever the theme's text color.
		progressText.setTextColor(Color.BLACK);
	}
}
