/*
 * Runs checkUpdates on its own thread, then, if the activity still has a loadHandler, sends it
 * message 1 so the list is redrawn on the handler's thread.
 */
package itop.mobile.simplenote;

/**
 * 加载更新索引操作时间完毕后的线程
 *
 */
final class IntelligentSetLoadThread extends Thread {
    private IntelligentSetActivity activity;
    
    IntelligentSetLoadThread(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        IntelligentSetActivity.checkUpdates(activity);                
        if (activity.loadHandler != null)
            activity.loadHandler.sendEmptyMessage(1);
        super.run();
    }
}
