/*
 * Keeps FingerPaint's typed-text undo history and dirty flag in step with edits. Before each
 * change the current text is pushed onto pendingItems unless pendingSave is set; after it,
 * pendingSave is cleared, suggestions are refreshed and the note is marked dirty.
 */
package itop.mobile.simplenote;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框修改的相应事件
 * 
 */
final class FingerPaintTextWatcher implements TextWatcher {
    private FingerPaint activity;
    
    FingerPaintTextWatcher(FingerPaint activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        if (!activity.pendingSave) {
            activity.pendingItems.add(activity.noteEditText.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.pendingSave = false;
        activity.refreshSearchResults();
        activity.dirty = true;
    }
}
