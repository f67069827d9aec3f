/*
 * Dispatches the share-choice dialog of the note detail screen by the index of the chosen item.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class TextNoteDetailDialogListener implements DialogInterface.OnClickListener {
	
	private TextNoteDetailActivity activity = null;	
	
	TextNoteDetailDialogListener(TextNoteDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 starts authorization with a TextNoteWeiboAuthListener, 1 shares by email, 2
		// sends by SMS and 3 calls shareToWeixin; any other value does nothing.
		switch (which) {
	        case 0: {
	    		activity.weiboApi.authorize(activity, new TextNoteWeiboAuthListener(activity));
	        }break;
	        case 1: {
	        	TextNoteDetailActivity.shareByEmail(activity);
	        }break;
	        case 2: {
	        	TextNoteDetailActivity.sendBySms(activity);
	        }break;
	        case 3: {
	        	TextNoteDetailActivity.shareToWeixin(activity);
	        }break;
	        default:
	        	break;
		}
    }
}
