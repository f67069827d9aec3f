/*
 * Runs the first-launch welcome pages: a ViewFlipper holds one ImageView per entry of
 * welcomeImages, and horizontal flings or the back key move between them. A leftward fling on the
 * last page ends the welcome. It stores firstTimeFlag as "false", opens SimpleNoteActivityGroup
 * with the from_welcome_activity extra, inserts three default notes and finishes. Touches reach
 * the gesture detector through dispatchTouchEvent, so flings over the images are still seen.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity implements GestureDetector.OnGestureListener {
	
	/** Images **/
    private static final int[] welcomeImages = {R.drawable.welcome_first};

    /** Gesture detector **/
	private GestureDetector gestureDetector = null;

	/** ViewFlipper. **/
	private ViewFlipper flipper = null;
	
	/**
	 * Steps back one page with the right-hand animations; on the first page it does nothing.
	 */
	private void showPreviousPage() {
	    if (flipper != null) {
	        int currentPos = flipper.getDisplayedChild();
	        if (currentPos != 0) {
	            flipper.setInAnimation(AnimationUtils.loadAnimation(
	                    this, R.anim.scroll_right_in));
	            
	            flipper.setOutAnimation(AnimationUtils.loadAnimation(
	                    this, R.anim.scroll_right_out));
	            
	            flipper.showPrevious();
	        }
	    }
	}
	
	/**
	 * Builds three notes from string resources and stores them together. Each note has the same
	 * shape: title, padding, body, current time and type 0.
	 */
	private void saveDefaultNotes() {
	    TextNoteDao noteDao = NoteApplication.getInstance().getTextNoteDao();
	    
	    List<TextNote> defNotes = new ArrayList<TextNote>();
        
        // First note
        TextNote defNote = new TextNote();
        String defContent = getString(R.string.textnote_def_first_title);
        
        StringBuilder builder = new StringBuilder();
        // Each content is the title, then 52 spaces, then the body. A 3-character title with a
        // 20-character body gives 75 characters; the title is also stored on its own.
        for (int i = 0; i < 52; i++) {
            builder.append(" ");
        }
        defContent += builder.toString();
        defContent += getString(R.string.textnote_def_first_content);
        
        defNote.title = getString(R.string.textnote_def_first_title);
        defNote.content = defContent;
        defNote.time = DateUtil.getCurrentTime();
        defNote.type = 0;
        // count is the display width of the full content, including the 52 spaces.
        defNote.count = TextHelper.displayWidth(defContent);
        defNotes.add(defNote);
        
        // Second note
        defNote = new TextNote();
        defContent = getString(R.string.textnote_def_second_title);
        
        builder = new StringBuilder();
        for (int i = 0; i < 52; i++) {
            builder.append(" ");
        }
        defContent += builder.toString();
        defContent += getString(R.string.textnote_def_second_content);
        
        defNote.title = getString(R.string.textnote_def_second_title);
        defNote.content = defContent;
        defNote.time = DateUtil.getCurrentTime();
        defNote.type = 0;
        defNote.count = TextHelper.displayWidth(defContent);
        defNotes.add(defNote);
        
        // Third note
        defNote = new TextNote();
        defContent = getString(R.string.textnote_def_third_title);
        
        builder = new StringBuilder();
        for (int i = 0; i < 52; i++) {
            builder.append(" ");
        }
        defContent += builder.toString();
        defContent += getString(R.string.textnote_def_third_content);
        
        defNote.title = getString(R.string.textnote_def_third_title);
        defNote.content = defContent;
        defNote.time = DateUtil.getCurrentTime();
        defNote.type = 0;
        defNote.count = TextHelper.displayWidth(defContent);
        defNotes.add(defNote);
        
        // All three notes go in one insertAll call, in first, second, third order.
        noteDao.insertAll(defNotes);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    // Every event passes through the detector before normal dispatch, whose result is what
	    // this method returns.
	    gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public void onBackPressed() {
	    // Back never leaves this screen: it only turns back a page, and on the first page it does
	    // nothing.
	    showPreviousPage();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		flipper = (ViewFlipper) findViewById(R.id.image_view_id);
		
		// Add images to view flipper.
		int len = welcomeImages.length;
		// Adds one ImageView per drawable, in array order. welcomeImages has a single entry, so
		// the only page is also the last.
		for (int i = 0; i < len; i++) {
		    ImageView image = new ImageView(this);
		    image.setImageResource(welcomeImages[i]);
		    
		    flipper.addView(image);
		}
		
		gestureDetector = new GestureDetector(this);
	}
	
	/**
	 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}
	
	/**
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent startMotionEvent,
			MotionEvent endMotionEvent, float velocityX, float velocityY) {		
		// A leftward move of more than 50 pixels goes forward: from 400 to 300 is 100 and counts,
		// while from 320 to 300 is only 20 and returns false.
		if ((startMotionEvent.getX() - endMotionEvent.getX() > 50)) {
		    if (flipper != null) {
		        int currentPos = flipper.getDisplayedChild();
		        
		        // On the last page, a forward fling ends the welcome flow instead of turning a
		        // page.
		        if (currentPos == flipper.getChildCount() - 1) {
		            AppSettings settings = NoteApplication.getInstance().getAppSettings();
		            // The flag is stored as the string "false" through Boolean.toString.
		            settings.firstTimeFlag = Boolean.toString(false);
		            
		            NoteApplication.getInstance().setAppSettings(settings);
		            
		            // Skip to first note scene
		            Intent intent = new Intent(this.getApplicationContext(),
		                    SimpleNoteActivityGroup.class);
		            intent.putExtra("from_welcome_activity", true);
		            // The group screen is started before the default notes are written;
		            // saveDefaultNotes still runs inside this callback, ahead of finish.
		            startActivity(intent);
		            
		            // Save first three note.
		            saveDefaultNotes();
		            
		            // Finishing removes the welcome screen, so back from the group screen does not
		            // return here.
		            finish();
		        } else {
                    flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.scroll_left_in));
                    flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.scroll_left_out));
                    flipper.showNext();
		        }
		    }
		} else if ((startMotionEvent.getX() - endMotionEvent.getX() < -50)) {
		    // A rightward move of more than 50 pixels goes back one page.
		    showPreviousPage();
		} else {
		    return false;
		}
		
		// Both handled directions report the fling as consumed.
		return true;
	}

	/**
	 * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent event) {

	}

	/**
	 * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent,
			float distanceX, float distanceY) {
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
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed arrive here, and they go to the detector again.
		return gestureDetector.onTouchEvent(event);
	}

}
