package itop.mobile.simplenote;

import android.view.View;

/**
 * 执行更新索引操作
 * 
 */
final class UpdateOperClickListener implements View.OnClickListener {
    private IntelligentSetActivity activity;
    
    UpdateOperClickListener(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Same entry point as import and remove; only the OperationType value differs.
        IntelligentSetActivity.confirmOperation(activity, OperationType.OPER_TYPE_UPDATE);
    }
}
