/*
 * Background sender for a text note email. It posts SHOW_PROGRESS to the activity's handler, sends
 * the email parameters through HttpTransport, checks the reply with ServerApi.verify, and then
 * posts DISMISS_PROGRESS with arg1 set to the resource id of the success or failure message. All
 * UI work goes through the handler, so this thread never touches views.
 */
package itop.mobile.simplenote;

import android.os.Message;

import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.telephony.HttpTransport;

import java.io.IOException;
import java.util.Map;

final class TextNoteEmailSendThread extends Thread {

    private TextNoteActivity activity;
    
    /**
     * Always null, since the constructor has no way to attach files; only params are posted.
     */
    private final Map files;
    
    private final Map params;

    TextNoteEmailSendThread(TextNoteActivity activity, Map emailParams) {
        this.activity = activity;
        this.files = null;
        this.params = emailParams;
    }

    @Override
    public final void run() {
        try {
            // show the waiting prompt while the request runs
            Message waitMessage = this.activity.handler.obtainMessage();
            waitMessage.what = TextNoteHandler.SHOW_PROGRESS;
            // arg1 and arg2 carry string resource ids for the prompt's title and body, not the
            // text itself.
            waitMessage.arg1 = R.string.email_promot_title;
            waitMessage.arg2 = R.string.email_promot_wait_str;
            this.activity.handler.sendMessage(waitMessage);
            String response = HttpTransport.post("http://203.0.113.10:8080/301obj.php?procType=3&cmdType=1", this.params, this.files);
            // Failure is the default; only a reply that verify accepts switches it to success.
            int messageResourceId = R.string.send_fail_str;
            if (new ServerApi().verify(response)) {
                messageResourceId = R.string.send_success_str;
            }
            Message message = this.activity.handler.obtainMessage();
            message.what = TextNoteHandler.DISMISS_PROGRESS;
            message.arg1 = messageResourceId;
            this.activity.handler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            // a network failure reports the failed send too, which closes the waiting prompt
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(TextNoteHandler.DISMISS_PROGRESS, R.string.send_fail_str, 0));
        }
        super.run();
    }

}
