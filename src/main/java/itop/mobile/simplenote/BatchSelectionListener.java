/*
 * Reacts to SelectionType events from the batch-add list. SELECT_TYPE rewrites the OK button label
 * with the checked count, NO_POSITION_TYPE shows a short centered toast about the quick-send
 * limit, and other types are ignored.
 */
package itop.mobile.simplenote;

import android.view.Gravity;
import android.widget.Toast;

import itop.mobile.simplenote.adapter.SelectionListener;
import itop.mobile.simplenote.adapter.SelectionType;

final class BatchSelectionListener implements SelectionListener {
    private BatchAddActivity activity;
    BatchSelectionListener(BatchAddActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSelected(SelectionType type) {
        String buttonStr;
        Toast toast;
        switch (type) {
        case SELECT_TYPE:
            buttonStr = activity.getString(R.string.ok_string) + "("
                    + activity.contactAdapter.checkedItems.size() + ")";
            activity.selectCountButton.setText(buttonStr);
            break;
        case NO_POSITION_TYPE:
            // The toast text puts activity.maxQuickSend between the two string parts.
            String str = activity.getString(R.string.sms_quick_full_toast_first_str)
                    + activity.maxQuickSend
                    + activity.getString(R.string.sms_quick_full_toast_second_str);

            toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            break;
        default:
            break;
        }
    }
}
