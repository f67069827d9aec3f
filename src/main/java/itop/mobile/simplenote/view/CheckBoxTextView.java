/*
 * Text view used as a check box: each finger press flips the checked flag and paints the matching
 * background, and reset clears the flag and loads the default empty and checked drawables. A click
 * listener bound in both constructors handles clicks apart from this touch toggle.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class CheckBoxTextView extends TextView {
	private int checkedDrawable;
	private int emptyDrawable;
	boolean checked = false;
	public BooleanValueListener checkListener = null; 
	
	public CheckBoxTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bindClick();
	}
	
	public CheckBoxTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindClick();
	}
	
	private void bindClick() {
		setOnClickListener(new CheckBoxTextClickListener(this));
	}
	
	/**
	 * The drawable ids are set only here, and reset does not repaint, so the background stays as
	 * it is until the next press.
	 */
	public void reset() {
		checked = false;
		emptyDrawable = R.drawable.checkbox_empty;
		checkedDrawable = R.drawable.checkbox;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The flag flips on press rather than release, so a press that then slides away still
			// counts.
			checked = !checked;
			if (checked) {
				setBackgroundResource(checkedDrawable);
			} else {
				setBackgroundResource(emptyDrawable);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
