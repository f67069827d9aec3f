/*
 * Touch listener that gives the update screen's update button a pressed look, with the
 * round-corner background on down and the border background on up. It returns false, so the click
 * still fires.
 */
package itop.mobile.simplenote;

import android.view.MotionEvent;
import android.view.View;

final class SoftUpdateTouchListener implements View.OnTouchListener {
	
	private SoftUpdateActivity activity;
	
	SoftUpdateTouchListener(SoftUpdateActivity softUpdateActivity) {
		this.activity = softUpdateActivity;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN :   
	    	activity.updateButton.setBackgroundResource(R.drawable.app_list_corner_round_center);
	        break;
	    case MotionEvent.ACTION_UP :    
	    	activity.updateButton.setBackgroundResource(R.drawable.app_list_corner_border_center);
	        break;
		}
		return false;
	}

}
