package itop.mobile.simplenote;

import android.view.View;

/**
 * 执行导入操作
 * 
 */
final class ImportOperClickListener implements View.OnClickListener {
    private IntelligentSetActivity activity;
    
    ImportOperClickListener(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Same entry point as update and remove; only the OperationType value differs.
        IntelligentSetActivity.confirmOperation(activity, OperationType.OPER_TYPE_IMPORT);
    }
}
