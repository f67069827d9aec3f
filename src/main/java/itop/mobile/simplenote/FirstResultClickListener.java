/*
 * Handles a tap on the first quick search result. It wraps that one note in a list, hands the list
 * to the activity group's sendToPaint, and then turns search mode off. SecondResultClickListener
 * and ThirdResultClickListener do the same for indexes 1 and 2.
 */
package itop.mobile.simplenote;

import android.view.View;

import itop.mobile.simplenote.database.TextNote;

import java.util.ArrayList;
import java.util.List;

final class FirstResultClickListener implements View.OnClickListener {

    private SimpleNoteActivityGroup activityGroup;
    
    FirstResultClickListener(SimpleNoteActivityGroup group) {
        activityGroup = group;
    }

    public final void onClick(View v) {
        List<TextNote> selectList = new ArrayList<TextNote>();
        // Only the first search result is sent, so searchResults must contain at least one item.
        selectList.add((TextNote) activityGroup.searchResults.get(0));
        activityGroup.sendToPaint(selectList);
        // Search mode is left after sending.
        activityGroup.setSearchMode(false);
        return;
    }
}
