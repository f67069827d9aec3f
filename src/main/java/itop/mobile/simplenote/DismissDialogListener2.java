package itop.mobile.simplenote;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {

    private TextNoteActivity activity;

    DismissDialogListener2(TextNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
