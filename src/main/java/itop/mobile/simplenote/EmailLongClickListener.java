package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: EmailLongClickListener
 * @Description: 快捷收件人长按事件
 */
final class EmailLongClickListener implements AdapterView.OnItemLongClickListener {

	private EmailActivity activity;

	EmailLongClickListener(EmailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning true consumes the long press, so no item click follows it.
	 */
	@Override
	public final boolean onItemLongClick(final AdapterView parent,
			final View view, final int position, final long id) {
		// Toggles the adapter's edit mode and mirrors it before the list is refreshed.
		this.activity.quickUsersEditMode = this.activity.quickUserAdapter.toggleEditMode();
		//再次刷新快捷收件人列表
		this.activity.refreshQuickUsers();
		return true;
	}

}
