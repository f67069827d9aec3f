package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Class used for displaying icon + text.
 * 
 * 用于显示图标+文本列表的view holder类
 */

/* package*/final class ThumbnailHolder {
	
	/* package*/ImageView icon = null;
	
	/* package*/TextView deleteLabel = null;
	
	/**
	 * No setup here; the fields stay null until a row's views are assigned.
	 */
	public ThumbnailHolder() {
	}
	
} // END class
