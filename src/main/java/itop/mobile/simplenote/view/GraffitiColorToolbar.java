/*
 * Toolbar of six color swatches for drawing, with black marked chosen at start. Every swatch
 * shares one click listener built with this toolbar, and the buttons list keeps them in a fixed
 * order that gives each color an index. colorListener holds the callback set through
 * setColorChangeListener, and both it and the list are package-visible.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import itop.mobile.simplenote.R;

import java.util.ArrayList;
import java.util.List;

public class GraffitiColorToolbar extends LinearLayout {
	private GraffitiButton blackButton;
	private GraffitiButton redButton;
	private GraffitiButton yellowButton;
	private GraffitiButton greenButton;
	private GraffitiButton blueButton;
	private GraffitiButton purpleButton;
	private Context context;
	/**
	 * Order is black, red, yellow, green, blue, purple, so indexes 0 to 5 map to those colors with
	 * black at 0.
	 */
	List<GraffitiButton> buttons;
	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * the swatches are wired below.
	 */
	private View.OnClickListener clickListener = new ColorToolbarClickListener(this);
	IndexListener colorListener;
	
	public GraffitiColorToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.view_graffiti_toolbar, this);
		blackButton = (GraffitiButton) findViewById(R.id.color_toolbar_black_id);
		blackButton.setColor(R.drawable.graffiti_black_button);
		// Only black gets the chosen marker; the other swatches keep the unchosen image
		// GraffitiButton sets.
		blackButton.setChosen(true);	//默认黑色
		redButton = (GraffitiButton) findViewById(R.id.color_toolbar_red_id);
		redButton.setColor(R.drawable.graffiti_red_button);
		yellowButton = (GraffitiButton) findViewById(R.id.color_toolbar_yellow_id);
		yellowButton.setColor(R.drawable.graffiti_yellow_button);
		greenButton = (GraffitiButton) findViewById(R.id.color_toolbar_green_id);
		greenButton.setColor(R.drawable.graffiti_green_button);
		blueButton = (GraffitiButton) findViewById(R.id.color_toolbar_blue_id);
		blueButton.setColor(R.drawable.graffiti_blue_button);
		purpleButton = (GraffitiButton) findViewById(R.id.color_toolbar_purple_id);
		purpleButton.setColor(R.drawable.graffiti_purple_button);
		buttons = new ArrayList();
		buttons.add(blackButton);
		buttons.add(redButton);
		buttons.add(yellowButton);
		buttons.add(greenButton);
		buttons.add(blueButton);
		buttons.add(purpleButton);
		blackButton.setOnClickListener(this.clickListener);
		redButton.setOnClickListener(this.clickListener);
		yellowButton.setOnClickListener(this.clickListener);
		greenButton.setOnClickListener(this.clickListener);
		blueButton.setOnClickListener(this.clickListener);
		purpleButton.setOnClickListener(this.clickListener);
	}
	
	/**
	 * The value is stored as given, null included, and a later call replaces the earlier one.
	 */
	public void setColorChangeListener(IndexListener listener) {
		this.colorListener = listener;
	}
}
