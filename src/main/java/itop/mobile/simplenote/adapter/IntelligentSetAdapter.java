/*
 * Presents InputType entries as rows with an icon, title, description, status line and checkbox,
 * and keeps chosen entries in checkedItems keyed by InputType.type. getView builds the status text
 * from the entry's status code and enabled flag. It then wires fresh listeners that carry this
 * adapter with the entry or the holder. Rows are recycled through the IntelligentSetHolder stored
 * in each view's tag.
 */
package itop.mobile.simplenote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;
import itop.mobile.simplenote.database.InputType;

import java.util.ArrayList;
import java.util.HashMap;

public final class IntelligentSetAdapter extends BaseAdapter {

	// 存储被选中的项
	public HashMap checkedItems = new HashMap();
	
	Context context;
	private ArrayList items;

	public IntelligentSetAdapter(Context ctx, ArrayList data) {
		context = ctx;
		items = data;
	}

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	public final long getItemId(int position) {
		return items == null ? 0 : position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		if (items == null || items.isEmpty()) {

			return null;
		}

		if (position > items.size()) {
			// this position has no item.
			return null;
		}
		IntelligentSetHolder holder = null;
		if (null == convertView) {
			convertView = LinearLayout.inflate(context,
					R.layout.item_intelligent_set_view, null);
			holder = new IntelligentSetHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.note_inputtype_icon_id);
			holder.name = (TextView) convertView
					.findViewById(R.id.note_inputtype_name_id);
			holder.status = (TextView) convertView
					.findViewById(R.id.note_inputtype_status_id);
			holder.simpleDesc = (TextView) convertView
					.findViewById(R.id.note_inputtype_simple_desc_id);
			holder.checkboxLayout = (LinearLayout) convertView
					.findViewById(R.id.inputtype_checkbox_layout_id);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.note_inputtype_checkbox_id);
			convertView.setTag(holder);
		} else {
			holder = (IntelligentSetHolder) convertView.getTag();
		}

		InputType data = (InputType) items.get(position);

		holder.name.setText(data.title);
		holder.icon.setBackgroundResource(data.iconId);
		holder.simpleDesc.setText(data.description);
		String statusDesc = null;
		// Status 0 and status 1 each select their own resource string, and an enabled entry then
		// gets the update string appended. For example, status 1 with enabled set shows the
		// status1 text followed by the update text.
		if (data.status == 0) {
			statusDesc = context.getString(R.string.intelligent_inputtype_data_status0);
		} else if (data.status == 1) {
			statusDesc = context.getString(R.string.intelligent_inputtype_data_status1);
		}

		if (data.enabled) {
			statusDesc += context
					.getString(R.string.intelligent_inputtype_data_update_str);
		}
		holder.status.setText(statusDesc);
		// The listener is set before setChecked, so a state change caused by rebinding reaches the
		// listener for this entry.
		holder.checkBox.setOnCheckedChangeListener(new SelectionChangeListener(
				this, data));
		holder.checkBox.setChecked((checkedItems.get(data.type) != null));
		// The touch and click handlers attach only to the checkbox area layout, not to the whole
		// row view.
		holder.checkboxLayout.setOnTouchListener(new HighlightTouchListener(
				this, holder));
		holder.checkboxLayout.setOnClickListener(new ItemClickListener(this,
				holder, data));
		return convertView;
	} // END getView
}
