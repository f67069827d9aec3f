/*
 * Marks the clicked colour button as chosen and every other toolbar button as not chosen, by
 * comparing view ids.
 */
package itop.mobile.simplenote.view;

import android.view.View;

/** 
 * 类描述：画板的画笔点击监听器
 */
final class ColorToolbarClickListener implements View.OnClickListener {

	/** 画笔的选择的工具栏 */
	private GraffitiColorToolbar toolbar;
	
	ColorToolbarClickListener(GraffitiColorToolbar colorToolbar) {
		this.toolbar = colorToolbar;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void onClick(View v) {
		for(GraffitiButton button: this.toolbar.buttons) {
			// The color listener receives the clicked view's id itself, not the button's position
			// in the list.
			if(v.getId() == button.getId()) {
				button.setChosen(true);
				this.toolbar.colorListener.onIndexSelected(v.getId());
			} else {
				button.setChosen(false);
			}
		}
	}

}
