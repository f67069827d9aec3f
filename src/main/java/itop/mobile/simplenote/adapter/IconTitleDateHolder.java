/*
 * Holds an icon, a title and a status view for one list row, so a recycled row skips view lookups.
 */
package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用于显示图标+文本列表的view holder类
 *
 */
public final class IconTitleDateHolder {
	ImageView icon = null;
	TextView title = null;
	TextView status = null;
}
