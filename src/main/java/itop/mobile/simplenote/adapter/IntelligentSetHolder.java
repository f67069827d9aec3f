/*
 * Holds the six views of one input-type row, which IntelligentSetAdapter keeps as the row view's
 * tag and hands to its row listeners.
 */
package itop.mobile.simplenote.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 智能设置布局界面，用于显示智能数据的view holder类
 *
 */
public final class IntelligentSetHolder {
	
	ImageView icon = null;
	TextView name = null;
	TextView status = null;
	TextView simpleDesc = null;
	LinearLayout checkboxLayout = null;
	CheckBox checkBox = null;
}
