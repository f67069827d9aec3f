package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: SettingSecondItemClickListener
 * @Description: 第二组选项点击事件
 */
final class SettingSecondItemClickListener implements AdapterView.OnItemClickListener {

	private SettingActivity activity;
	
	SettingSecondItemClickListener(SettingActivity activity){
		this.activity = activity;
	}

	/**
	 * Forwards only the position, so reordering the second group's items changes which action
	 * openCommonMenuItem runs.
	 */
	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		SettingActivity.openCommonMenuItem(this.activity, position);
	}

}
