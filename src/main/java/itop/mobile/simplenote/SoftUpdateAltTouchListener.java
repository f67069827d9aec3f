/*
 * Touch listener that gives the update screen's cancel button a pressed look, with the
 * round-corner background on down and the border background on up. It returns false, so the click
 * still fires.
 */
package itop.mobile.simplenote;

import android.view.MotionEvent;
import android.view.View;

final class SoftUpdateAltTouchListener implements View.OnTouchListener {
	
	private SoftUpdateActivity activity;
	
	SoftUpdateAltTouchListener(SoftUpdateActivity softUpdateActivity) {
		this.activity = softUpdateActivity;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN :  
	    	activity.cancelButton.setBackgroundResource(R.drawable.app_list_corner_round_center);
	        break;
	    case MotionEvent.ACTION_UP :   
	    	activity.cancelButton.setBackgroundResource(R.drawable.app_list_corner_border_center);
	        break;
		}
		return false;
	}

}
