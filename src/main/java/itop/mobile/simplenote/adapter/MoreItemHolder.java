/*
 * Holds one menu row's text, left icon and New badge views, kept in the row view's tag by
 * MoreListAdapter.
 */
package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 在滚动列表视图中是用于性能优化的holder类
 *
 */
final class MoreItemHolder {
	public TextView textView = null;
	public ImageView leftIcon = null;
	public ImageView newIcon = null;

	public MoreItemHolder() {
	}
}
