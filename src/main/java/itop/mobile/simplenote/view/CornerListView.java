/*
 * List view for rounded-corner groups that picks its selector from where the touched row sits: the
 * first row gets top corners, the last row bottom corners, a lone row all corners, and other rows
 * none. A press shows the filled "round" variant and a move or release shows the bordered "border"
 * variant, so the highlight keeps the row's shape as the touch changes.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import itop.mobile.simplenote.R;

/**
 * 自定义的支持背景图片的listview
 */
public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int position;
		switch (ev.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				// Position 0 that is also the last index means a one-row list, which gets the
				// fully rounded shape; with 3 rows, 0 takes top, 2 takes bottom and 1 takes
				// center.
				if (position == 0) {
					if (position == getAdapter().getCount() - 1) {
						this.setSelector(R.drawable.app_list_corner_round);
					} else {
						this.setSelector(R.drawable.app_list_corner_round_top);
					}
				} else {
					if (position == getAdapter().getCount() - 1) {
						this.setSelector(R.drawable.app_list_corner_round_bottom);
					} else {
						this.setSelector(R.drawable.app_list_corner_round_center);
					}
				}
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			// The same four-way choice repeats with the border drawables; a point between rows
			// leaves the selector unchanged.
			int p = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (p != INVALID_POSITION) {
				if (p == 0) {
					if (p == getAdapter().getCount() - 1) {
						this.setSelector(R.drawable.app_list_corner_border);
					} else {
						this.setSelector(R.drawable.app_list_corner_border_top);
					}
				} else {
					if (p == getAdapter().getCount() - 1) {
						this.setSelector(R.drawable.app_list_corner_border_bottom);
					} else {
						this.setSelector(R.drawable.app_list_corner_border_center);
					}
				}
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
