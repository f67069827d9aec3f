/*
 * Closes the dialog whose button was pressed and does nothing else; the note menu uses it for the
 * cancel button of its delete confirmation.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * 隐藏对话框的简易事件
 * 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    private IntelligentSearchActivity activity;
    
    DismissDialogListener(IntelligentSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
