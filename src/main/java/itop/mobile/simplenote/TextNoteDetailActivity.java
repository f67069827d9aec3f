/*
 * Shows one text note at a time in a ViewFlipper, lets the user move between notes by flinging or
 * tapping, and shares the shown note by Weibo, WeChat, email or SMS. onCreate reads the starting
 * note and an optional search condition from the intent. Then loadNotes queries the notes, adds
 * one TextNoteContentView per note in query order and selects the starting page, so flipper child
 * i and noteList item i stand for the same note. Touches reach the gesture detector through
 * dispatchTouchEvent, and onFling and onSingleTapUp call showNextNote or showPreviousNote, which
 * turn the page and keep currentNote on the note shown. The static share methods act on
 * currentNote, and the Weibo request reports back through onComplete and onError.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.view.TextNoteContentView;
import itop.mobile.simplenote.view.TopFunButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <p>
 * Note Detail Activity <p/>
 * 
 */
public class TextNoteDetailActivity extends Activity implements
        GestureDetector.OnGestureListener, RequestListener {
    /** Back */
    private Button backButton = null;
    /** Go to edit window */
    private TopFunButton editButton = null;
    /** Share */
    private TopFunButton shareButton = null;
    /** Current text note **/
    TextNote currentNote = null;
    /** ViewFlipper **/
    private ViewFlipper noteFlipper = null;
    /** Gesture detector **/
    private GestureDetector gestureDectector = null;
    /** All note, for loading **/
    private List noteList = null;
    /** Current index **/
    private int currentIndex = -1;
    /** Text note dao **/
    private TextNoteDao noteDao = null;
    /** Query condition **/
    private String condition = null;
    /** Weibo sdk **/
    static Oauth2AccessToken weiboToken;
    /** WeChat api **/
    IWXAPI wxApi;

    /** Weibo request callback. */
    @Override
    public final void onComplete() {
        // shareToWeibo passes this activity as the listener of its status update, so this is the
        // success callback. runOnUiThread queues the runnable on the main thread, or runs it at
        // once if the callback already arrives there.
        runOnUiThread(new WeiboShareRunnable(this));
    }

    /** Weibo request callback. */
    @Override
    public final void onError() {
        // This is the failure callback of the same update; its runnable is likewise moved onto the
        // UI thread.
        runOnUiThread(new TextNoteDetailSendFailRunnable(this));
    }

    /**
     * Description: 分享当前笔记到微博。 <BR>
     */
    static void shareToWeibo(TextNoteDetailActivity activity) {
        // Uses the static weiboToken, so it must be set before this share runs.
        StatusesAPI weiboStatusApi = new StatusesAPI(weiboToken);
        String content = activity.currentNote.content;
        if (!TextUtils.isEmpty(content)) {
            // Text of 140 or more characters is cut to its first 140, so a 200-character note
            // posts characters 0 to 139 and a 90-character note posts whole. The result comes back
            // through onComplete or onError.
            weiboStatusApi.update(content.length() >= 140 ? content.substring(0, 140) : content, activity);
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.send_weibo_content_empty),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Description: 分享当前笔记到微信。 <BR>
     */
    static void shareToWeixin(TextNoteDetailActivity activity) {
        String content = activity.currentNote.content;
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.send_weibo_content_empty),
                    Toast.LENGTH_LONG).show();
        } else {
            WXTextObject textObject = new WXTextObject();
            // The note text fills both the text object and the message description.
            textObject.text = content;

            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = textObject;
            message.description = content;

            SendMessageToWX.Req request = new SendMessageToWX.Req();
            // The transaction tag joins "text" with the current time in milliseconds, giving each
            // request its own tag.
            request.transaction = "text" + System.currentTimeMillis();
            request.message = message;
            // wxApi is created and registered in onCreate, so this needs onCreate to have run
            // first.
            activity.wxApi.sendReq(request);
        }
    }

    /**
     * Description: 通过邮件发送当前笔记。 <BR>
     */
    static void shareByEmail(TextNoteDetailActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:user@mail.example"));
        intent.setType("text/plain");
        String content = activity.currentNote.content;
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.send_weibo_content_empty),
                    Toast.LENGTH_LONG).show();
        } else {
            // The subject is the whole note when it is under 15 characters, otherwise its first
            // 10. A 14-character note keeps all 14; a 15-character note gets 10.
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    content.length() < 15 ? content : content.substring(0, 10));
            intent.putExtra(Intent.EXTRA_TEXT, content);
            activity.startActivity(intent);
        }
    }

    /**
     * Description: 通过短信发送当前笔记。 <BR>
     */
    static void sendBySms(TextNoteDetailActivity activity) {
        // Nothing happens when there is no current note, and an empty note shows a toast instead
        // of opening the SMS screen.
        if (activity.currentNote != null) {
            if (TextUtils.isEmpty(activity.currentNote.content)) {
                Toast.makeText(activity,
                        activity.getString(R.string.text_write_empty_str),
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activity, QuickSendSmsActivity.class);
                // The note is put under the same key onCreate reads it from, so the SMS screen
                // receives the whole serialized note.
                intent.putExtra("text_note_model_data", activity.currentNote);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Description: 判断触摸点是否在视图View内 。 <BR>
     * 
     * @param startMotionEvent
     *            - 触摸起始点
     * @param endMotionEvent
     *            - 触摸终止点。
     * @return 为true，表示触摸起始点和终止点都在View上。
     */
    private boolean isTouchInCurrentView(MotionEvent startMotionEvent,
            MotionEvent endMotionEvent) {
        boolean flag = false;
        // A null event on either end gives false.
        if (startMotionEvent != null && endMotionEvent != null) {
            View view = noteFlipper.getCurrentView();
            if (view != null) {
                // The cast holds because loadNotes adds only TextNoteContentView children.
                TextNoteContentView contentView = (TextNoteContentView) view;

                Rect rect = new Rect();
                contentView.getGlobalVisibleRect(rect);

                int startX = (int) startMotionEvent.getX();
                int startY = (int) startMotionEvent.getY();
                int endX = (int) endMotionEvent.getX();
                int endY = (int) endMotionEvent.getY();

                // Both points must lie in the visible rect of the shown note; a gesture with
                // either end outside it is ignored by onFling and onSingleTapUp.
                flag = rect.contains(startX, startY) && rect.contains(endX, endY);
            }
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the detector before the child views see it, so flings and taps over
        // the note content are still detected. The detector's result is ignored, and normal
        // dispatch decides the return value.
        gestureDectector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
    /**
     * Description: 加载笔记内容，并选择指定位置笔记。 <BR>
     * 
     */
    private void loadNotes() {
        // The DAO is fetched on first use and kept for later calls.
        if (noteDao == null) {
            noteDao = NoteApplication.getInstance().getTextNoteDao();
        }

        // A non-empty condition filters by content and sorts newest first. A missing or empty
        // condition makes findAll return every note.
        if (!TextUtils.isEmpty(condition)) {
            // Quotes are doubled so the condition stays inside the SQL literal
            String selection = "TEXTNOTE_CONTENT LIKE '%" + condition.replace("'", "''") + "%'";

            noteList = noteDao.queryWithArgs(selection, null,
                    "TEXTNOTE_TIME DESC ");
        } else {
            noteList = noteDao.findAll();
        }

        // Adds one page per note in list order, so page index equals list index. Each title puts a
        // label before the note time.
        for (int i = 0; i < noteList.size(); i++) {
            TextNote note = (TextNote) noteList.get(i);
            TextNoteContentView contentView = new TextNoteContentView(this);

            String title = getString(R.string.text_note_detail_time_str) + note.time;
            contentView.setTitleAndContent(title, note.content);

            noteFlipper.addView(contentView);

            // This marks the page to open on; if several notes had the same rowId, the last match
            // would win.
            if (note.rowId.equals(currentNote.rowId)) {
                currentIndex = i;
            }
        }

        // If no rowId matched, currentIndex is still -1 at this point and the flipper shows the
        // last note, which then becomes currentNote so edit and share act on the note shown.
        noteFlipper.setDisplayedChild(currentIndex);
        if (currentIndex < 0 && !noteList.isEmpty()) {
            currentNote = (TextNote) noteList.get(noteFlipper.getDisplayedChild());
        }
    }

    /**
     * Description: 显示下一笔记 。 <BR>
     * 
     */
    private void showNextNote() {
        if (noteFlipper != null) {
            // currentIndex becomes the next page, held at the last one. With 5 pages, page 2 gives
            // 3, and page 4 stays 4.
            currentIndex = ((noteFlipper.getDisplayedChild() + 1) >= noteFlipper
                    .getChildCount()) ? noteFlipper.getChildCount() - 1
                    : noteFlipper.getDisplayedChild() + 1;

            // On the last page, only a toast is shown and currentNote is left as it is.
            if (noteFlipper.getDisplayedChild() == noteFlipper.getChildCount() - 1) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.flipper_last_page_str),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The animations are set before showNext so the turn slides left; showPreviousNote
                // sets the right-hand pair.
                noteFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.scroll_left_in));
                noteFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.scroll_left_out));

                // currentNote is taken from the same index the flipper is about to show, keeping
                // edit and share on the visible note.
                currentNote = (TextNote) noteList.get(currentIndex);
                noteFlipper.showNext();
            }
        }
    }

    /**
     * Description: 显示之前笔记 。 <BR>
     * 
     */
    private void showPreviousNote() {
        if (noteFlipper != null) {
            // Mirrors showNextNote, held at 0: page 3 gives 2, and page 0 stays 0 and only shows a
            // toast.
            currentIndex = (noteFlipper.getDisplayedChild() - 1) < 0 ? 0
                    : noteFlipper.getDisplayedChild() - 1;

            if (noteFlipper.getDisplayedChild() == 0) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.flipper_first_page_str),
                        Toast.LENGTH_SHORT).show();
            } else {
                noteFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.scroll_right_in));
                noteFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.scroll_right_out));

                currentNote = (TextNote) noteList.get(currentIndex);
                noteFlipper.showPrevious();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_text_note_detail);

        backButton = (Button) findViewById(R.id.simple_mail_back_id);
        editButton = (TopFunButton) findViewById(R.id.back_to_edit_id);
        editButton.setBackgrounds(R.drawable.title_edit_hight,
                R.drawable.title_edit);

        shareButton = (TopFunButton) findViewById(R.id.right_share_btn_id);
        shareButton.setBackgrounds(R.drawable.right_btn_share_hight,
                R.drawable.right_btn_share);

        noteFlipper = (ViewFlipper) findViewById(R.id.vf_simple_mail_content_id);
        // noteList starts empty and is replaced by loadNotes.
        noteList = new ArrayList();

        // Both extras must be read before loadNotes, which matches pages against currentNote.rowId
        // and filters by condition. An absent condition counts as empty there.
        currentNote = (TextNote) getIntent().getSerializableExtra(
                "text_note_model_data");
        condition = getIntent().getStringExtra(
                "text_note_condition_data");

        // The activity is its own gesture listener, so the detector calls onFling and
        // onSingleTapUp here.
        gestureDectector = new GestureDetector(this);

        // WeChat
        wxApi = WXAPIFactory.createWXAPI(
                TextNoteDetailActivity.this, "YOUR_WECHAT_APP_ID");
        // The app id is registered with the WeChat API here, before any sendReq from
        // shareToWeixin.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Weibo
        weiboApi = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
                "http://www.sina.com");

        backButton.setOnClickListener(new CloseClickListener(this));
        editButton.setOnClickListener(new EditNoteClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));

        // Runs last, once the flipper, the intent data and the DAO access are ready.
        loadNotes();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent,
     *      android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onFling(MotionEvent startMotionEvent,
            final MotionEvent endMotionEvent, float velocityX, float velocityY) {
        if (isTouchInCurrentView(startMotionEvent, endMotionEvent)) {
            int offset = 1;
            // width is half the screen width, since offset is 1; on a 1080-pixel screen it is 540.
            int width = (getResources().getDisplayMetrics().widthPixels) * offset / 2;

            int deltaX = (int) Math.abs(endMotionEvent.getX()
                    - startMotionEvent.getX());
            int deltaY = (int) Math.abs(endMotionEvent.getY()
                    - startMotionEvent.getY());

            // A mostly vertical fling is consumed without turning a page, for example with deltaX
            // 100 and deltaY 300.
            if (deltaY > deltaX) {
                return true;
            }

            // A leftward fling that starts right of the midpoint goes forward, for example from
            // 800 to 300 on a 1080-pixel screen.
            if (startMotionEvent.getX() > width
                    && (startMotionEvent.getX() - endMotionEvent.getX() > 0)) {
                showNextNote();
                return true;
            }

            // A rightward fling starting left of the midpoint goes back. Any other fling falls
            // through to false.
            if (startMotionEvent.getX() < width
                    && (endMotionEvent.getX() - startMotionEvent.getX() > 0)) {
                showPreviousNote();
                return true;
            }
        }

        return false;
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
     */
    @Override
    public void onLongPress(MotionEvent event) {

    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent,
     *      android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX,
            float distanceY) {
        return false;
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
     */
    @Override
    public void onShowPress(MotionEvent event) {

    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Passing the same event twice checks that a single tap point lies inside the shown note.
        if (isTouchInCurrentView(event, event)) {
            int offSet = 1;
            int width = (getResources().getDisplayMetrics().widthPixels) * offSet / 2;
            // A tap on the right half goes forward and one on the left half goes back. A tap
            // exactly on the midpoint does neither and returns false.
            if (event.getX() > width) {
                showNextNote();
                return true;
            } else if (event.getX() < width) {
                showPreviousNote();
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onStart() {
        // The tips toast appears on every start, including when the user comes back to this
        // screen.
        Toast.makeText(this, getString(R.string.text_note_detail_tips),
                Toast.LENGTH_LONG).show();
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets only the touches no view consumed and hands them to the detector again.
        return gestureDectector.onTouchEvent(event);
    }

/**
 * The Weibo SDK instance, assigned in onCreate and null before that.
 */
Weibo weiboApi = null;

}
