/*
 * On click, this saves the send order, sets result code 1 for the caller and finishes. setResult
 * comes before finish so the result is delivered.
 */
package itop.mobile.simplenote;

import android.view.View;

final class BatchAddSaveListener implements View.OnClickListener {
    private BatchAddActivity activity;
    BatchAddSaveListener(BatchAddActivity activity) {
        this.activity = activity;
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        activity.saveSendOrder();
        activity.setResult(1);
        activity.finish();
    }
}
