/*
 * Closes the batch-add screen on click without calling setResult, so the caller receives the
 * default canceled result rather than the 1 that the save listener sets.
 */
package itop.mobile.simplenote;

import android.view.View;

final class BatchAddCancelListener implements View.OnClickListener {
    private BatchAddActivity activity;
    BatchAddCancelListener(BatchAddActivity activity) {
        this.activity = activity;
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
