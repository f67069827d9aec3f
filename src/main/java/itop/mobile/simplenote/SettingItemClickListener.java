/*
 * Passes a tapped settings row's position to SettingActivity.openSystemMenuItem; the view and row
 * id are ignored.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: SettingItemClickListener
 * @Description: 第三组选项点击事件
 */
final class SettingItemClickListener implements AdapterView.OnItemClickListener {

	private SettingActivity activity;
	
	SettingItemClickListener(SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// Position alone picks the action, so reordering the list's items changes what each row
		// does.
		SettingActivity.openSystemMenuItem(this.activity, position);
	}

}
