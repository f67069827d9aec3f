/*
 * Loads contacts on this background thread, then sends message 1 to uiHandler, if one is set, so
 * the screen refresh runs on the handler's thread.
 */
package itop.mobile.simplenote;

final class BatchAddThread extends Thread {
    private BatchAddActivity activity;
    BatchAddThread(BatchAddActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.loadContacts();
        
        if (activity.uiHandler != null) {
            activity.uiHandler.sendEmptyMessage(1);
        }
        
        super.run();
    }
}
