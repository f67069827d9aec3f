package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import itop.mobile.simplenote.view.MarqueeTextView;

/**
 * All fields start null until a row binds them.
 */
final class MarqueeViewHolder {
	
	TextView titleView     = null;
	TextView subtitleView  = null;
	ImageView iconView     = null;
	MarqueeTextView nameView = null;
	
}
