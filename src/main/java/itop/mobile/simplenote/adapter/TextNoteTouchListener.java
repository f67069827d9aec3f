package itop.mobile.simplenote.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import itop.mobile.simplenote.R;

/**
 * 触摸条目时改变背景色
 */
/* package */final class TextNoteTouchListener implements
		View.OnTouchListener {

	private final TextNoteItemHolder holder;

	/* package */TextNoteTouchListener(TextNoteAdapter adapter, TextNoteItemHolder holder) {
		this.owner = adapter;
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		switch (event.getAction()) {
		// Pressing tints the row with the menu background color; moving, lifting or a cancel clears it.
		case MotionEvent.ACTION_DOWN:
			holder.container.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.top_menu_bg_color));
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			holder.container.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
		// Not consuming the event lets the container's click listener still fire.
		return false;
	}

	private TextNoteAdapter owner = null;
}
