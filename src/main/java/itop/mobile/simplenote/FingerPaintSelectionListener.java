/*
 * Passes an index picked in the colour selector to FingerPaint: the colour is applied first, then
 * the index is stored as selectedColorId.
 */
package itop.mobile.simplenote;

import itop.mobile.simplenote.view.IndexListener;

/**
 *  画笔选择事件
 * 
 */
final class FingerPaintSelectionListener implements IndexListener {
    private FingerPaint activity;

    FingerPaintSelectionListener(FingerPaint activity) {
        this.activity = activity;
    }

	@Override
	public void onIndexSelected(int index) {
		activity.selectColor(index);
		activity.selectedColorId = index;
	}
}
