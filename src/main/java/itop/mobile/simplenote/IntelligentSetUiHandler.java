package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;

/**
 * 转换操作UI元素更新的消息处理者
 * 
 */
final class IntelligentSetUiHandler extends Handler {
    private IntelligentSetActivity activity;
    
    IntelligentSetUiHandler(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // what 0 carries progress in arg1 and arg2; what 1 carries the result in arg1, closes the
        // progress dialog and reloads the list. Other values are ignored.
        switch (msg.what) {
            case 0: {
                IntelligentSetActivity.showProgress(activity, msg.arg1, msg.arg2);
                break;
            }
            case 1: {
                IntelligentSetActivity.dismissProgress(activity, msg.arg1);
                activity.loadInputTypes();
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
