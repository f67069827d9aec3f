/*
 * Holds a search-result row's title, date, container and checkbox, which IntelligentSearchAdapter
 * reads back from the row view's tag.
 */
package itop.mobile.simplenote.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 智能选项布局界面，用于显示信息列表的view holder类
 *
 */
public final class IntelligentItemHolder {
	
	TextView title = null;
	TextView dateTime = null;
	LinearLayout layout = null;
	CheckBox checkBox = null;
}
