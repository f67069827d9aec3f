/*
 * Per-row view cache with delete, initials, icon and MarqueeTextView name views, all null until a
 * caller fills them in.
 */
package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import itop.mobile.simplenote.view.MarqueeTextView;

final class MarqueeViewHolder {
	
	TextView deleteView    = null;
	TextView initialsView  = null;
	ImageView iconView     = null;
	MarqueeTextView nameView = null;
	
}
