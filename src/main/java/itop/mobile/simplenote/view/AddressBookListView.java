/*
 * List view that swaps its row selector while touches pass through interception: a press on a row
 * shows the filled center drawable, and a move or release over a row shows the bordered center
 * drawable, so every row uses the center shapes wherever it sits in the list.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import itop.mobile.simplenote.R;

public class AddressBookListView extends ListView {

	public AddressBookListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AddressBookListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int position;
		switch (ev.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// A press between or outside rows leaves the current selector unchanged.
			if (position != INVALID_POSITION) {
			this.setSelector(R.drawable.app_list_corner_round_center);			
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			int p = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (p != INVALID_POSITION) {
			this.setSelector(R.drawable.app_list_corner_border_center);
			}
			break;
		}
		// The selector change is a side effect only; the parent still decides interception and
		// scrolling.
		return super.onInterceptTouchEvent(ev);
	}
}
