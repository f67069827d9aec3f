/*
 * Touch feedback for a row of the batch contact list. On press the holder's layout is painted with
 * the menu background color, and on release or move it is made transparent again, while click
 * handling still sees the event.
 */
package itop.mobile.simplenote.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import itop.mobile.simplenote.R;

/**
 * Gives the row a pressed highlight while the finger is down.
 */
final class ContactItemTouchListener implements View.OnTouchListener {

	private BatchContactAdapter owner = null;
	private final BatchContactHolder holder;
	
	ContactItemTouchListener(BatchContactAdapter adapter, BatchContactHolder holder) {
		this.owner = adapter;
		this.holder = holder;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	// Any other action, such as ACTION_CANCEL, falls through the switch and leaves the
    	// background as it is.
    	int eventAction = event.getAction();
    	switch (eventAction) { 
  	    	case MotionEvent.ACTION_DOWN: 
  	    		// The color is resolved through the adapter's context on every press.
  	    		holder.layout.setBackgroundColor(owner.context.getResources().getColor(R.color.top_menu_bg_color));
  	    		break;
	    	case MotionEvent.ACTION_UP: 
	    	case MotionEvent.ACTION_MOVE:
	    		// Both lifting the finger and moving it clear the highlight.
	    		holder.layout.setBackgroundColor(Color.TRANSPARENT);
	    		break;
  		}

  		// Returning false leaves the event unconsumed, so click handling still runs.
  		return false;
	}

}
