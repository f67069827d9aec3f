/*
 * On a click, opens the selection dialog when the view's Toggleable listener reports it is on.
 * Otherwise it shows a short toast with the switch closed tip.
 */
package itop.mobile.simplenote.view;

import android.view.View;
import android.widget.Toast;

import itop.mobile.simplenote.R;

/** 
 * 类描述：设置选择视图的点击事件
 */
final class SettingSelectionClickListener implements View.OnClickListener {
	
	/** 内部属性：设置选择视图 */
	private SettingSelectionView selectionView;
	
	SettingSelectionClickListener(SettingSelectionView settingSelectionView) {
		this.selectionView = settingSelectionView;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void onClick(View v) {
		// The listener is read here with no null check, so it has to be set before the view can be
		// clicked.
		if(this.selectionView.listener.isOn()) {
			this.selectionView.showSelectionDialog();
		} else {
			Toast.makeText(this.selectionView.context, this.selectionView.context.getString(R.string.switch_closed_tip), Toast.LENGTH_SHORT).show();
		}
	}

}
