/*
 * Gives a row's checkbox area a pressed highlight: touch down paints the checkbox layout with the
 * top menu background color from the host adapter's context, and a move or lift resets it to
 * transparent.
 */
package itop.mobile.simplenote.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import itop.mobile.simplenote.R;

final class HighlightTouchListener implements View.OnTouchListener
{
	private final IntelligentSetHolder row;
	private IntelligentSetAdapter host;
	
	HighlightTouchListener(IntelligentSetAdapter host, IntelligentSetHolder row)
	{
		this.host = host;
		this.row = row;
	}
	
	@SuppressWarnings("deprecation")
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				row.checkboxLayout.setBackgroundColor(Color.TRANSPARENT);
				break;
			case MotionEvent.ACTION_DOWN:
				row.checkboxLayout.setBackgroundColor(host.context.getResources().getColor(
						R.color.top_menu_bg_color));
				break;
			default:
				break;
		}
		// Returning false leaves the event unconsumed, so click handling on the same view still
		// runs.
		return false;
	}
}
