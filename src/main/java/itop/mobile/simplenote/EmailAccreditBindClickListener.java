/*
 * Moves from the email authorization screen to the email binding screen. It carries over the input
 * mode, the bound address, the camera-picture flag and image path, the note data, the
 * camera-origin flag and the photo quality as extras. It then finishes the current screen so that
 * going back skips it.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

final class EmailAccreditBindClickListener implements View.OnClickListener {

    private EmailAccreditActivity activity;

    EmailAccreditBindClickListener(EmailAccreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, EmailBindActivity.class);
        intent.putExtra("input_mode", this.activity.inputMode);
        intent.putExtra("bind_email", this.activity.bindEmail);
        intent.putExtra("intent_have_camera_pic", this.activity.haveCameraPic);
        intent.putExtra("path_image_view_browser", this.activity.imagePath);
        intent.putExtra("text_note_model_data", this.activity.textNoteData);
        intent.putExtra("camera_from_text_note", this.activity.cameraFromTextNote);
        intent.putExtra("take_photo_quality", this.activity.photoQuality);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
