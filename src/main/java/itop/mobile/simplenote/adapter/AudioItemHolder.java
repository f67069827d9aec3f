/*
 * Holds the four views of one recording row, kept in the row view's tag by AudioListAdapter.
 */
package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 录音箱布局界面，用于显示录音列表的view holder类
 *
 */
public final class AudioItemHolder {

	LinearLayout layout = null;
	TextView title = null;
	TextView dateTime = null;
	ImageView indicator = null;
}
