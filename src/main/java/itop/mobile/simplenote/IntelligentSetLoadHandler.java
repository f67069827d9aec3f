package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;

/**
 * 加载更新索引操作时间的消息处理者
 * 
 */
final class IntelligentSetLoadHandler extends Handler {
    private IntelligentSetActivity activity;
    
    IntelligentSetLoadHandler(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Message 0 shows the packages and starts the loader thread; message 1, sent by that thread,
        // shows them again with the updates it marked.
        switch (msg.what) {
            case 0: {
                IntelligentSetActivity.refreshList(activity);
                new IntelligentSetLoadThread(activity).start();
                break;
            }
            case 1: {
                IntelligentSetActivity.refreshList(activity);                
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
