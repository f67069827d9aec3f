/*
 * Touch listener that tints one top menu row while pressed: down paints the row at currentPosition
 * with top_menu_bg_color and up makes it transparent.
 */
package itop.mobile.simplenote;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class LayoutTouchHighlighter implements View.OnTouchListener {

	private SimpleNoteActivityGroup simpleNoteActivityGroup;
	private final LinearLayout[] layoutMenuItems;
	private final int currentPosition;
	
	LayoutTouchHighlighter(final SimpleNoteActivityGroup snag, final LinearLayout[] layouts, final int position) {
		simpleNoteActivityGroup = snag;
		layoutMenuItems = layouts;
		currentPosition = position;
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Only down and up change the colour; other actions leave it as it is.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				layoutMenuItems[currentPosition].setBackgroundColor(Color.TRANSPARENT);
				break;
			case MotionEvent.ACTION_DOWN:
				layoutMenuItems[currentPosition].setBackgroundColor(simpleNoteActivityGroup.getResources().getColor(R.color.top_menu_bg_color));
				break;
		}
		
		// Returning false leaves the event unconsumed, so the row's own click handling still runs.
		return false;
	}
}
