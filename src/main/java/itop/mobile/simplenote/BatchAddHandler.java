/*
 * Handles messages on the Looper of the thread that creates it. For message 1, it refreshes the
 * contact list shown in BatchAddActivity and updates the OK button; every message also goes to the
 * superclass.
 */
package itop.mobile.simplenote;

import android.os.Handler;
import android.os.Message;

final class BatchAddHandler extends Handler {
    private BatchAddActivity activity;
    BatchAddHandler(BatchAddActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:   
            BatchAddActivity.refreshShownContacts(activity);
            // The label is the ok_string text with the checked count in parentheses, so 3 checked
            // contacts give that text followed by "(3)".
            String buttonStr = activity.getString(R.string.ok_string) + "(" + activity.contactAdapter.checkedItems.size() + ")";
            // Notify add count
            activity.selectCountButton.setText(buttonStr);
            
            break;
        }
        
        super.handleMessage(msg);
    }
}
