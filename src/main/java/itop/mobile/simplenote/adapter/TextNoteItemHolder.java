/*
 * Caches the views of one text note row, so the adapter can rebind them without looking them up
 * again.
 */
package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * All fields start null until a row binds them.
 */
public final class TextNoteItemHolder {
	
	TextView titleView = null;
	TextView dateView  = null;
	LinearLayout container = null;
	ImageView iconView = null;
	
}
