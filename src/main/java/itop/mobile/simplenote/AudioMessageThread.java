/*
 * Background thread whose only work is posting message 2 to the activity's progress handler, which
 * then reloads the recording history on the handler's own thread.
 */
package itop.mobile.simplenote;

final class AudioMessageThread extends Thread {

    private AudioCreateActivity activity;

    AudioMessageThread(AudioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.progressHandler != null) {
            this.activity.progressHandler.sendEmptyMessage(2);
        }
        super.run();
    }

}
