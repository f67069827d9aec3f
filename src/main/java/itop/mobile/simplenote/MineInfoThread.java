package itop.mobile.simplenote;

final class MineInfoThread extends Thread {
    private MineInfoActivity activity;
    MineInfoThread(MineInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Loads the data on this worker thread, not on the UI thread.
        MineInfoActivity.loadMineInfo(activity);
        
        if (activity.handler != null) {
            // Messages 1 and 2 are sent only if a handler exists.
            activity.handler.sendEmptyMessage(1);
            // The user id may first register with the server, so it is fetched here as well.
            activity.handler.obtainMessage(2, NoteApplication.getInstance().getAccountId()).sendToTarget();
        }
        
        super.run();
    }
}
