/*
 * Dispatches the note item menu by index: 0 asks for the user's PC email in a dialog, 1 opens the
 * email composer, 2 opens quick SMS, 3 starts Weibo authorization, 4 shares to Weixin, and 5 asks
 * to confirm deletion. Items 1, 2 and 5 act on the activity's currentNote, so it must be set
 * before the menu is shown. The menu dialog is dismissed before any follow-up dialog or screen
 * opens.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import itop.mobile.simplenote.view.UserPcEmailView;

final class TextNoteMenuClickListener implements DialogInterface.OnClickListener {

    private TextNoteActivity activity;

    TextNoteMenuClickListener(TextNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                // The field is pre-filled with the address already saved in the usage stats, so a
                // bound address can be edited rather than retyped.
                String address = NoteApplication.getInstance().getUsageStats().emailAddress;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.dlg_common_title));
                builder.setIcon(R.drawable.dialog_logo);
                UserPcEmailView view = new UserPcEmailView(activity);
                view.setTexts(activity.getString(R.string.user_pc_email_desc), address);
                builder.setView(view);
                // EmailBindConfirmListener reads the address back from this same view when OK is
                // pressed.
                builder.setPositiveButton(activity.getString(R.string.ok_string), new EmailBindConfirmListener(activity, view));
                builder.setNegativeButton(activity.getString(R.string.cancel_string), new CancelDialogListener(activity));
                builder.show();
                break;
            case 1:
            	Intent intent = new Intent(this.activity, EmailActivity.class);
                intent.putExtra("email_from_text_note", true);
                intent.putExtra("input_mode", false);
                intent.putExtra("text_note_model_data", this.activity.currentNote);
                this.activity.startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(this.activity, QuickSendSmsActivity.class);
                intent2.putExtra("text_note_model_data", this.activity.currentNote);
                this.activity.startActivity(intent2);
                break;
            case 3:
                this.activity.weiboClient.authorize(this.activity, new TextNoteListWeiboAuthListener(this.activity));
                break;
            case 4:
                this.activity.shareToWeixin();
                break;
            case 5:
                // The row id is captured now, so the confirm listener deletes this note even if
                // currentNote changes before OK is pressed.
                Integer deleteId = this.activity.currentNote.rowId;
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                builder2.setTitle(activity.getString(R.string.dlg_common_title));
                builder2.setIcon(R.drawable.dialog_logo);
                builder2.setMessage(activity.getString(R.string.text_note_del_confirm_str));
                builder2.setPositiveButton(activity.getString(R.string.ok_string), new TextNoteDeleteConfirmListener(activity, deleteId));
                builder2.setNegativeButton(activity.getString(R.string.cancel_string), new CancelDialogListener(activity));
                builder2.create().show();
                break;
        }
    }

}
