package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: GroupButtonClickListener
 * @Description: 分组按钮点击事件
 */
final class GroupButtonClickListener implements View.OnClickListener {

	private SimpleNoteActivityGroup group;

	GroupButtonClickListener(final SimpleNoteActivityGroup activity) {
		this.group = activity;
	}

	/**
	 * The group button only opens the note-type dialog; the tapped view is unused.
	 */
	@Override
	public final void onClick(final View v) {
		this.group.showCreateDialog();
	}

}
