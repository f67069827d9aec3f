/*
 * Dispatches each toolbar button of the FingerPaint screen by view id and works directly on the
 * activity's fields. Most buttons read the activity's mode first and then act on either
 * noteEditText or on sketchView and backgroundEdit. Undo shares pendingItems and pendingSave with
 * FingerPaintTextWatcher, while the space, enter and undo buttons keep sketchView's font entries
 * matched with backgroundEdit's text. The email button checks the network, saves the note, then
 * opens EmailActivity, or EmailBindActivity when the user is missing or not verified.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.model.UserInfo;
import itop.mobile.simplenote.net.NetWorkMonitor;

/**
 * 指尖涂鸦多个工具栏点击事件的重用
 * 
 */
final class FingerPaintToolbarClickListener implements View.OnClickListener {
    private FingerPaint activity;
    
    FingerPaintToolbarClickListener(FingerPaint activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // mode is compared as a string: "0" is typed text using noteEditText and pendingItems;
        // other values work with sketchView and backgroundEdit.
        switch (v.getId()) {        
            case R.id.toolbar_change_mode_id:
                String title = null;
                // toggleMode runs before any mode-specific change below.
                activity.toggleMode();
                if ("0".equals(activity.mode)) {
                    title = activity.getString(R.string.new_text_note_title);
                    // Only typed-text mode asks for the keyboard; both drawing modes below ask for
                    // it to be hidden.
                    activity.showKeyboardDelayed(true);
                } else if ("1".equals(activity.mode)) {
                    title = activity
                            .getString(R.string.label_name_write_note);
                    activity.showKeyboardDelayed(false);
                    // Suggestions are refreshed only when strokes exist and backgroundEdit is not empty;
                    // addLastFont still runs whenever strokes exist.
                    if (activity.sketchView.isDrawing()) {
                        if (!TextUtils.isEmpty(activity.backgroundEdit
                                .getText())) {
                            activity.refreshSearchResults();
                        }
                        activity.sketchView.addLastFont();
                    }
                    // In mode "1" backgroundEdit gets focus, a visible cursor and touch focus
                    // back; mode "2" below removes focus and the cursor instead.
                    activity.titleToolLayout.invalidate();
                    activity.backgroundEdit.requestFocus();
                    activity.backgroundEdit.setCursorVisible(true);
                    activity.backgroundEdit.setEnabled(true);
                    activity.backgroundEdit.setFocusableInTouchMode(true);
                } else if ("2".equals(activity.mode)) {
                    title = activity
                            .getString(R.string.label_name_scrawl_note);
                    activity.showKeyboardDelayed(false);
                    activity.titleToolLayout.invalidate();
                    activity.backgroundEdit.setFocusable(false);
                    activity.backgroundEdit.setCursorVisible(false);
                }

                // The parent must be a SimpleNoteActivityGroup or the cast fails; title stays null
                // when mode is none of "0", "1" or "2".
                SimpleNoteActivityGroup group = (SimpleNoteActivityGroup) activity
                        .getParent();
                group.createTitledNote(title);

                break;
            case R.id.toolbar_delete_all_id:
                // Clearing wipes the sketch bitmap only in the drawing modes; in typed-text mode
                // this button does nothing.
                if (!"0".equals(activity.mode)) {
                    activity.sketchView.resetBitmap();
                    activity.sketchView.invalidate();
                }
                break;
            case R.id.toolbar_save_id:
                activity.saveNote();
                break;            
            case R.id.toolbar_undo_id:
                if ("0".equals(activity.mode)) {
                    // pendingItems works as a stack whose last entry is the text from before the
                    // latest edit. Example: typing "a" then "b" pushes "" and then "a", so one
                    // undo pops "a" and shows "a".
                    if (activity.pendingItems.size() > 0) {
                        // pendingSave is set before setText so the watcher does not push the restored
                        // text back onto the history.
                        activity.pendingSave = true;
                        String last = (String) activity.pendingItems.get(activity.pendingItems
                                .size() - 1);
                        activity.pendingItems.remove(activity.pendingItems.size() - 1);
                        activity.noteEditText.setText(last);
                        // setText leaves the cursor at the start, so the selection is moved to the
                        // end of the restored text.
                        activity.noteEditText.setSelection(last.length());
                    }
                } else {
                    // The last stroke is undone first; only when none is left (0) is the last
                    // character or line break taken back.
                    if (activity.sketchView.undo() == 0
                            && !"0".equals(activity.mode)) {
                        String content = activity.backgroundEdit.getText()
                                .toString();
                        // A trailing newline is removed together with its font entry, and
                        // deleteLastImage is skipped. Example: "ab\n" becomes "ab".
                        if (content.endsWith("\n")) {
                            // Since content ends with a newline, lastIndexOf finds that final
                            // character, so the replaced range is exactly one character long.
                            int indexBegin = content.lastIndexOf("\n");
                            int indexEnd = content.length();
                            activity.backgroundEdit.getText().replace(
                                    indexBegin, indexEnd, "");
                            activity.sketchView.deleteFont();
                            break;

                        }
                        // For any other last entry, both deleteFont and deleteLastImage run so the
                        // font list and the inserted images shrink together.
                        activity.sketchView.deleteFont();
                        activity.deleteLastImage();
                    }
                }            
                break;            
            case R.id.toolbar_paste_id:
                if ("0".equals(activity.mode)) {
                    // Paste applies only in typed-text mode; in the drawing modes the button is
                    // ignored.
                    activity.pasteFromClipboard();
                }
                break;
            case R.id.toolbar_share_id:
                activity.showShareDialog();
                break;            
            case R.id.toolbar_enter_id:
                // addSpecialFont(1) is paired with a newline appended to backgroundEdit, which the undo
                // branch removes again.
                activity.sketchView.addSpecialFont(1);
                activity.backgroundEdit.getText().append("\n");                                            
                break;
            case R.id.toolbar_space_id:
                // addSpecialFont(0) records the space; insertDefaultRegion inserts its blank image.
                activity.sketchView.addSpecialFont(0);
                activity.insertDefaultRegion();
                break;            
            case R.id.toolbar_color_id:
                // The colour bar switches only between VISIBLE and GONE; if it is INVISIBLE the
                // tap leaves it unchanged.
                int visibility = activity.colorToolbar.getVisibility();
                if (visibility == View.VISIBLE) {
                    activity.colorToolbar.setVisibility(View.GONE);
                } else if (visibility == View.GONE) {
                    activity.colorToolbar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.toolbar_email_id: 
                // Without a network the method returns at once after the notice, starting no
                // screen and no service.
                if (!NetWorkMonitor.isNetworkAvailable(activity.getApplicationContext())) {
                    NetWorkMonitor.showNetworkUnavailable(activity);
                    return;
                }
                Intent intent = new Intent(activity, EmailActivity.class);                
                // input_mode is false only in typed-text mode "0" and true in both drawing modes.
                intent.putExtra("input_mode", !"0".equals(activity.mode));
                // startAddressBookService runs before either the bind or the email screen is started.
                NoteApplication.getInstance().startAddressBookService();
                if (!"0".equals(activity.mode)) {                
                    // addLastFont and saveIfNeeded run before any screen starts, so the drawn note
                    // is stored first.
                    activity.sketchView.addLastFont();
                    activity.saveIfNeeded();
                    UserInfo info = activity.getUserInfo();
                    // A missing or unverified user goes to EmailBindActivity with the same extras
                    // plus the bound address when known; only a verified user goes straight to
                    // EmailActivity.
                    if (info == null || !info.isVerify){
                        Intent bindIntent = new Intent(activity, EmailBindActivity.class);
                        bindIntent.putExtra("input_mode", !"0".equals(activity.mode));
                        bindIntent.putExtra("bind_email", info == null ? null : info.email);
                        // intent_have_camera_pic is added only when a non-default background is in
                        // use, and the image path only when one is set.
                        if (!activity.defaultBackground) {
                            bindIntent.putExtra("intent_have_camera_pic", true);
                        }
                        if (!TextUtils.isEmpty(activity.imagePath))
                            bindIntent.putExtra("path_image_view_browser", activity.imagePath);
                        activity.startActivity(bindIntent);
                    }
                    else {
                        if (!activity.defaultBackground) {
                            intent.putExtra("intent_have_camera_pic",true);
                        }                    
                        if (!TextUtils.isEmpty(activity.imagePath))
                            intent.putExtra("path_image_view_browser", activity.imagePath);
                        activity.startActivity(intent);                       
                    }                                                     
                } else {     
                    // The text note is saved first; if no TextNote exists, an empty one is created
                    // so the extra passed on is not null.
                    activity.saveTextNote();
                    if (activity.textNote == null) {
                        activity.textNote = new TextNote();  
                    }
                    // The same TextNote object is attached to both the email intent and the bind
                    // intent.
                    intent.putExtra("text_note_model_data", activity.textNote);
                    UserInfo info = activity.getUserInfo();
                    if (info == null || !info.isVerify) {
                        Intent bindIntent = new Intent(activity, EmailBindActivity.class);
                        bindIntent.putExtra("input_mode", !"0".equals(activity.mode));
                        bindIntent.putExtra("bind_email", info == null ? null : info.email);
                        bindIntent.putExtra("text_note_model_data", activity.textNote);
                        activity.startActivity(bindIntent);
                    }  
                    else {
                        activity.startActivity(intent);
                    }
                }
                
                break;                 
        }
    }
}
