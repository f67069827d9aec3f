/*
 * Holds one contact row's name, number, container and checkbox, stored in the row view's tag by
 * BatchContactAdapter.
 */
package itop.mobile.simplenote.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 联系人列表中用于性能优化的holder类
 *
 */
public final class BatchContactHolder {
	TextView name = null;
	TextView telephone = null;
	LinearLayout layout = null;
	CheckBox checkBox = null;
}
