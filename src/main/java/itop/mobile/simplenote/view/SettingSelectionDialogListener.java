/*
 * Handles a choice in the selection dialog. It stores the chosen index on the view, applies it,
 * notifies the listener through applyChange, then closes the dialog.
 */
package itop.mobile.simplenote.view;

import android.content.DialogInterface;

/** 
 * 类描述：设置选择对话框的点击监听器
 */
final class SettingSelectionDialogListener implements DialogInterface.OnClickListener {

	/** 所属的设置选择视图 */
	private SettingSelectionView selectionView;
	
	SettingSelectionDialogListener(SettingSelectionView settingSelectionView) {
		this.selectionView = settingSelectionView;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the clicked item's position; it is stored before applyChange so the listener
		// can read the new selectedIndex.
		this.selectionView.selectedIndex = which;
		this.selectionView.applySelection(this.selectionView.selectedIndex);
		this.selectionView.listener.applyChange();
		dialog.dismiss();
	}

}
