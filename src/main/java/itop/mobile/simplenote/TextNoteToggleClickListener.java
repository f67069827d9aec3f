/*
 * Search-button handler for the text-note screen that works in two steps. While the search field
 * is hidden, a click hides the header buttons, shows the search field and back button, focuses the
 * field and opens the keyboard. Once the field is visible, a click passes its text to the current
 * TextNoteActivity as the search keyword.
 */
package itop.mobile.simplenote;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TextNoteToggleClickListener implements View.OnClickListener {

    private SimpleNoteActivityGroup activityGroup;
    
    TextNoteToggleClickListener(SimpleNoteActivityGroup group) {
        activityGroup = group;
    }

    public final void onClick(View v) {
        if (activityGroup.searchEdit.getVisibility() == View.GONE) {
        	activityGroup.iconButton.setVisibility(View.GONE);
        	activityGroup.titleText.setVisibility(View.GONE);
        	activityGroup.addButton.setVisibility(View.GONE);
        	activityGroup.mailButton.setVisibility(View.GONE);
        	activityGroup.newSmImageView.setVisibility(View.GONE);
        	activityGroup.settingButton.setVisibility(View.GONE);
        	// The search button stays visible in search mode, so a second click can submit the
        	// keyword.
        	activityGroup.searchButton.setVisibility(View.VISIBLE);
        	activityGroup.searchEdit.setVisibility(View.VISIBLE);
        	activityGroup.backButton.setVisibility(View.VISIBLE);
        	activityGroup.searchEdit.setFocusable(true);
        	activityGroup.searchEdit.setFocusableInTouchMode(true);
        	activityGroup.searchEdit.requestFocus();
            ((InputMethodManager) activityGroup.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            String searchText = activityGroup.searchEdit.getText().toString();
            ((TextNoteActivity) activityGroup.getCurrentActivity()).setSearchKeyword(searchText);
        }
        return;
    }
}
