package itop.mobile.simplenote;

import android.view.View;

/**
 * 执行删除索引操作
 * 
 */
final class RemoveOperClickListener implements View.OnClickListener {
    private IntelligentSetActivity activity;
    
    RemoveOperClickListener(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Same entry point as import and update; only the OperationType value differs.
        IntelligentSetActivity.confirmOperation(activity, OperationType.OPER_TYPE_REMOVE);
    }
}
