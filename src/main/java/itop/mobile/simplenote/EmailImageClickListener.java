/*
 * Handles the image tap on the email screen. For a camera photo it shows a toast and stays put
 * until compressed is set, and once it is set it opens SimpleNoteActivityGroup with the image
 * path; otherwise it just closes the screen.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class EmailImageClickListener implements View.OnClickListener {

    private EmailActivity activity;

    EmailImageClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.fromCamera) {
            if (!this.activity.compressed) {
                Toast.makeText(this.activity, this.activity.getString(R.string.photo_un_edit_prompt), Toast.LENGTH_SHORT).show();
                // Returning here skips finish, so the email screen stays open.
                return;
            }
            Intent intent = new Intent(this.activity, SimpleNoteActivityGroup.class);
            // The two extras mark the email page as the source and pass where the image is stored.
            intent.putExtra("finger_paint_income_flag", "page_income_email");
            intent.putExtra("path_image_view_browser", this.activity.imagePath);
            this.activity.startActivity(intent);
        }
        this.activity.finish();
    }

}
