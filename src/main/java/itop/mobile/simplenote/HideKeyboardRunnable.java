/*
 * Runnable that hides the soft keyboard for the group's window when run, so it can be posted for
 * later; HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
 */
package itop.mobile.simplenote;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable {

	private SimpleNoteActivityGroup simpleNoteActivityGroup;
	
	HideKeyboardRunnable(final SimpleNoteActivityGroup snag) {
		simpleNoteActivityGroup = snag;
	}
	
	@Override
	public final void run() {
		final InputMethodManager imm = (InputMethodManager) simpleNoteActivityGroup.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's token names the group's whole window.
		imm.hideSoftInputFromWindow(simpleNoteActivityGroup.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
