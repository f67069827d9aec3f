/*
 * Back-button handler that leaves search mode on the text-note screen and undoes what
 * TextNoteToggleClickListener sets up. The header buttons return, the search field and back button
 * are hidden, and the field is emptied. The keyboard is then hidden and the text-note activity's
 * keyword is reset to empty.
 */
package itop.mobile.simplenote;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TextNoteCancelClickListener implements View.OnClickListener {

    private SimpleNoteActivityGroup activityGroup;
    
    TextNoteCancelClickListener(SimpleNoteActivityGroup group) {
        activityGroup = group;
    }

    /**
     * The header buttons are restored, while the mail button and the new-item marker stay hidden.
     */
    public final void onClick(View v) {
    	activityGroup.iconButton.setVisibility(View.VISIBLE);
    	activityGroup.titleText.setVisibility(View.VISIBLE);	
    	activityGroup.searchButton.setVisibility(View.VISIBLE);
    	activityGroup.addButton.setVisibility(View.VISIBLE);
    	activityGroup.settingButton.setVisibility(View.VISIBLE);
    	activityGroup.mailButton.setVisibility(View.GONE);
    	activityGroup.newSmImageView.setVisibility(View.GONE);
    	activityGroup.searchEdit.setVisibility(View.GONE);
    	activityGroup.backButton.setVisibility(View.GONE);
    	activityGroup.searchEdit.setText("");
        ((InputMethodManager) activityGroup.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activityGroup.searchEdit.getWindowToken(), 0);
        ((TextNoteActivity) activityGroup.getCurrentActivity()).setSearchKeyword("");
        return;
    }
}
