/*
 * Acts on the item chosen in the note menu dialog, numbered 0 to 4, always dismissing the dialog
 * first. The items send the current note by email or SMS, start Weibo authorisation, call
 * shareToWeixin, or ask before deleting; any other index does nothing.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 菜单对话框点击事件
 */
final class IntelligentSearchMenuClickListener implements DialogInterface.OnClickListener {
	private IntelligentSearchActivity activity;
	
	IntelligentSearchMenuClickListener(IntelligentSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0: {					 							
				Intent intent = new Intent(activity, EmailActivity.class);					
				intent.putExtra("email_from_text_note", true);
				// input_mode false marks the note as typed text, matching what the toolbar sends
				// for mode "0".
				intent.putExtra("input_mode", false);
				intent.putExtra("text_note_model_data", activity.currentNote);
				activity.startActivity(intent);
				break;
		}
		case 1: {			
				Intent intent = new Intent(activity, QuickSendSmsActivity.class);					
				intent.putExtra("text_note_model_data", activity.currentNote);
				activity.startActivity(intent);
				// Only the SMS item also finishes this activity after starting its screen.
				activity.finish();
				break;
		}
		case 2: {				
				activity.weiboAuth.authorize(activity, new IntelligentSearchWeiboAuthListener(activity));							
				break;
		}
		case 3: {					
				IntelligentSearchActivity.shareToWeixin(activity);				
				break;
		}
		case 4: {									
				// The row id is read now, so the confirmation deletes this note even if
				// currentNote changes before the button is pressed.
				Integer noteId = activity.currentNote.rowId;
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.dlg_common_title));
				builder.setIcon(R.drawable.dialog_logo);
				builder.setMessage(activity.getString(R.string.text_note_del_confirm_str));
				builder.setPositiveButton(activity.getString(R.string.ok_string),
						new DeleteNoteConfirmListener(activity, noteId));
				builder.setNegativeButton(activity.getString(R.string.cancel_string),
						new DismissDialogListener(activity));
				builder.create().show();
				break;
		}
		default:
			break;
		}		
	}
}
