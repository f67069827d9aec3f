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
        // inputMode is compared as a string: "0" is typed text using textInput and undoHistory;
        // other values work with paintView and contentInput.
        switch (v.getId()) {        
            case R.id.toolbar_change_mode_id:
                String title = null;
                // commitPending runs before any mode-specific change below.
                activity.commitPending();
                if ("0".equals(activity.inputMode)) {
                    title = activity.getString(R.string.new_text_note_title);
                    activity.setEditMode(true);
                } else if ("1".equals(activity.inputMode)) {
                    title = activity
                            .getString(R.string.label_name_write_note);
                    activity.setEditMode(false);
                    // Text is saved only when strokes exist and contentInput is not empty;
                    // finishEditing still runs whenever strokes exist.
                    if (activity.paintView.hasStrokes()) {
                        if (!TextUtils.isEmpty(activity.contentInput
                                .getText())) {
                            activity.saveTextChange();
                        }
                        activity.paintView.finishEditing();
                    }
                    activity.previewView.invalidate();
                    activity.contentInput.requestFocus();
                    activity.contentInput.setCursorVisible(true);
                    activity.contentInput.setEnabled(true);
                    activity.contentInput.setFocusableInTouchMode(true);
                } else if ("2".equals(activity.inputMode)) {
                    title = activity
                            .getString(R.string.label_name_scrawl_note);
                    activity.setEditMode(false);
                    activity.previewView.invalidate();
                    activity.contentInput.setFocusable(false);
                    activity.contentInput.setCursorVisible(false);
                }

                // The parent must be a SimpleNoteActivityGroup or the cast fails; title stays null
                // when inputMode is none of "0", "1" or "2".
                SimpleNoteActivityGroup group = (SimpleNoteActivityGroup) activity
                        .getParent();
                group.createTitledNote(title);

                break;
            case R.id.toolbar_delete_all_id:
                // Clearing applies only to the drawing modes; in text mode this button does
                // nothing.
                if (!"0".equals(activity.inputMode)) {
                    activity.paintView.clearAll();
                    activity.paintView.invalidate();
                }
                break;
            case R.id.toolbar_save_id:
                activity.saveNote();
                break;            
            case R.id.toolbar_undo_id:
                if ("0".equals(activity.inputMode)) {
                    if (activity.undoHistory.size() > 0) {
                        // undoing is set before setText so the watcher does not push the restored
                        // text back onto the history.
                        activity.undoing = true;
                        String last = (String) activity.undoHistory.get(activity.undoHistory
                                .size() - 1);
                        // Removes by index, dropping the entry just restored; the cursor then goes
                        // to the end of that text.
                        activity.undoHistory.remove(activity.undoHistory.size() - 1);
                        activity.textInput.setText(last);
                        activity.textInput.setSelection(last.length());
                    }
                } else {
                    if (activity.paintView.getStrokeCount() == 0
                            && !"0".equals(activity.inputMode)) {
                        String content = activity.contentInput.getText()
                                .toString();
                        // A trailing newline is removed together with one paint undo, and
                        // refreshState is skipped. Example: "ab\n" becomes "ab".
                        if (content.endsWith("\n")) {
                            int indexBegin = content.lastIndexOf("\n");
                            int indexEnd = content.length();
                            activity.contentInput.getText().replace(
                                    indexBegin, indexEnd, "");
                            activity.paintView.undo();
                            break;

                        }
                        activity.paintView.undo();
                        activity.refreshState();
                    }
                }            
                break;            
            case R.id.toolbar_paste_id:
                if ("0".equals(activity.inputMode)) {
                    activity.pasteText();
                }
                break;
            case R.id.toolbar_share_id:
                activity.shareNote();
                break;            
            case R.id.toolbar_enter_id:
                // insertChar(1) is paired with a newline appended to contentInput, which the undo
                // branch removes again.
                activity.paintView.insertChar(1);
                activity.contentInput.getText().append("\n");                                            
                break;
            case R.id.toolbar_space_id:
                // insertChar(0) changes only paintView; updateView refreshes the display.
                activity.paintView.insertChar(0);
                activity.updateView();
                break;            
            case R.id.toolbar_color_id:
                // Only VISIBLE and GONE are switched; INVISIBLE is left unchanged.
                int visibility = activity.colorPanel.getVisibility();
                if (visibility == View.VISIBLE) {
                    activity.colorPanel.setVisibility(View.GONE);
                } else if (visibility == View.GONE) {
                    activity.colorPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.toolbar_email_id: 
                // Returns early with a dialog when there is no network, so nothing below runs.
                if (!NetWorkMonitor.isNetworkAvailable(activity.getApplicationContext())) {
                    NetWorkMonitor.showNetworkDialog(activity);
                    return;
                }
                Intent intent = new Intent(activity, EmailActivity.class);                
                intent.putExtra("input_mode", activity.inputMode);
                // prepareEmail runs before either the bind or the email screen is started.
                NoteApplication.instance().prepareEmail();
                if (!"0".equals(activity.inputMode)) {                
                    // Strokes are committed and text synced before the user check, so either
                    // target sees current content.
                    activity.paintView.commitStroke();
                    activity.syncText();
                    UserInfo info = activity.loadUserInfo();
                    // Unverified users go to EmailBindActivity instead, and the prepared
                    // EmailActivity intent is not used.
                    if (!info.isVerify){
                        Intent bindIntent = new Intent(activity, EmailBindActivity.class);
                        bindIntent.putExtra("input_mode", activity.inputMode);
                        bindIntent.putExtra("bind_email", info.email);
                        if (!activity.haveCameraPic) {
                            bindIntent.putExtra("intent_have_camera_pic", true);
                        }
                        if (!TextUtils.isEmpty(activity.imagePath))
                            bindIntent.putExtra("path_image_view_browser", activity.imagePath);
                        activity.startActivity(bindIntent);
                    }
                    else {
                        if (!activity.haveCameraPic) {
                            intent.putExtra("intent_have_camera_pic",true);
                        }                    
                        if (!TextUtils.isEmpty(activity.imagePath))
                            intent.putExtra("path_image_view_browser", activity.imagePath);
                        activity.startActivity(intent);                       
                    }                                                     
                } else {     
                    activity.syncTextNote();
                    // A blank TextNote is created when none exists, so the extra is never null.
                    if (activity.textNote == null) {
                        activity.textNote = new TextNote();  
                    }
                    intent.putExtra("text_note_model_data", activity.textNote);
                    UserInfo info = activity.loadUserInfo();
                    // A missing user info also goes to the bind screen, with a null email.
                    if (info == null || !info.isVerify) {
                        Intent bindIntent = new Intent(activity, EmailBindActivity.class);
                        bindIntent.putExtra("input_mode", activity.inputMode);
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
