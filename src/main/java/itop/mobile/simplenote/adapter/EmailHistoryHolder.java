/*
 * View holder for one email history row. It caches the row's text, check box and icon views so the
 * adapter can rebind a recycled row without looking its views up again.
 */
package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import itop.mobile.simplenote.view.CheckBoxTextView;

/**
 * 用于优化滚动列表的view holder类
 *
 */
public final class EmailHistoryHolder {
	TextView recipientView;
	TextView titleView;
	CheckBoxTextView checkTextView;
	TextView dateView;
	
	ImageView icon;
	
	/**
	 * Tied to the EmailHistoryAdapter that builds it; view fields are package-private for direct
	 * assignment.
	 */
	public EmailHistoryHolder(EmailHistoryAdapter adapter) {
	   this.owner = adapter;
	}
	
	private EmailHistoryAdapter owner = null;

}
