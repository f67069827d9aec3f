/*
 * Compound button that inflates an image above a title and swaps the image background between a
 * pressed and a released drawable as touch events arrive. setup should be called before touches
 * arrive, because it is the only place both resource ids are stored.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class BottomMenuButton extends LinearLayout {
	private ImageView buttonImage = null;
	private TextView titleText = null;
	private LayoutInflater inflater = null;
	private int downBackground;
	private int upBackground;
	
	public BottomMenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_text_button_context, this);
		buttonImage = (ImageView) findViewById(R.id.my_button_id);
		titleText = (TextView) findViewById(R.id.buttom_title_id);
	}
	
	public void setup(int downResource, int upResource, String title) {
		// The released drawable is shown first, matching the state the touch handler restores on
		// up or cancel.
		buttonImage.setBackgroundResource(upResource);
		downBackground = downResource;
		upBackground = upResource;
		titleText.setText(title);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			buttonImage.setBackgroundResource(downBackground);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			buttonImage.setBackgroundResource(upBackground);
		}
		return super.onTouchEvent(ev);
	}
}
