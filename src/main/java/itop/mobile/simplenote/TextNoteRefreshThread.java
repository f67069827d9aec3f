/*
 * Worker thread that reloads the notes off the main thread, then asks the handler, when one is
 * set, to refresh the shown list.
 */
package itop.mobile.simplenote;

final class TextNoteRefreshThread extends Thread {
	
	private TextNoteActivity activity;
	
	TextNoteRefreshThread(TextNoteActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void run() {
		activity.loadNotes();
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(TextNoteHandler.UPDATE_LIST);
		}
		super.run();
	}
	
}
