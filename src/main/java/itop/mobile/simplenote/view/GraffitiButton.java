/*
 * Color swatch for the drawing toolbar: the background drawable shows the color and the image on
 * top marks whether this swatch is chosen.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import itop.mobile.simplenote.R;

public class GraffitiButton extends LinearLayout {
	private ImageView colorImage;
	private Context context;
	
	public GraffitiButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.view_graffiti_color_button, this);
		colorImage = (ImageView) findViewById(R.id.color_button_id);
		// Each swatch starts with the unchosen marker; setChosen(false) restores this same image.
		colorImage.setImageResource(R.drawable.graffiti_left_button);
	}
	
	public void setColor(int drawable) {
		// Only the background changes, so the chosen or unchosen marker stays drawn over the new
		// color.
		colorImage.setBackgroundResource(drawable);
	}
	
	public void setChosen(boolean isChosen) {
		if (isChosen) {
			colorImage.setImageResource(R.drawable.graffiti_right_button);
		} else {
			colorImage.setImageResource(R.drawable.graffiti_left_button);
		}
	}
}
