/*
 * Closes the dialog whose button was pressed and does nothing else;
 * IntelligentSetItemClickListener uses it for the OK button of its detail dialog.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * 隐藏对话框的简易事件
 * 
 */
final class IntelligentSetDismissListener implements DialogInterface.OnClickListener {
    private IntelligentSetActivity activity;
    
    IntelligentSetDismissListener(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
