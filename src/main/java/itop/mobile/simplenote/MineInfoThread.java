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
            // Message 1 is sent only if a handler exists.
            activity.handler.sendEmptyMessage(1);
        }
        
        super.run();
    }
}
