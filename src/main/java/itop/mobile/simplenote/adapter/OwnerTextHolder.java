package itop.mobile.simplenote.adapter;

import android.widget.TextView;

/**
 * Class used for displaying text + text
 * 
 * 用于显示文本列表的view holder类
 * 
 *
 */
/* package*/ final class OwnerTextHolder {
	
	private BakAdapter owner = null;
	
	/* package*/TextView titleView;
	/* package*/TextView subtitleView;
	/* package*/TextView sizeView;
	
	/* package*/OwnerTextHolder(BakAdapter owner) {
		// Ties the holder to the BakAdapter it was created for.
		this.owner = owner;
	}
	
} // END class
