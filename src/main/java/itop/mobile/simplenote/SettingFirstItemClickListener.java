package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: SettingFirstItemClickListener
 * @Description: 第一组选项点击事件
 */
final class SettingFirstItemClickListener implements AdapterView.OnItemClickListener {
	
	private SettingActivity activity;
	
	SettingFirstItemClickListener(SettingActivity activity){
		this.activity = activity;
	}

	/**
	 * Forwards only the position, so reordering the first group's items changes which action
	 * openMineInfoItem runs.
	 */
	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		SettingActivity.openMineInfoItem(activity, position);
	}

}
