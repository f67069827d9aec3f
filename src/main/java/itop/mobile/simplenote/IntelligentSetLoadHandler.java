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
        // Message 0 toggles loading and starts the loader thread; message 1, sent by that thread,
        // toggles it back, so the two must stay paired.
        switch (msg.what) {
            case 0: {
                IntelligentSetActivity.toggleLoading(activity);
                new IntelligentSetLoadThread(activity).start();
                break;
            }
            case 1: {
                IntelligentSetActivity.toggleLoading(activity);                
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
