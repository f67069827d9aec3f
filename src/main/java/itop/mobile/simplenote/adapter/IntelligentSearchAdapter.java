/*
 * Shows TextNote search results as checkable rows and keeps the selection in checkedItems, keyed
 * by each note's rowId. getView derives each checkbox from that map and binds per-row listeners
 * that carry this adapter and the note. setAllChecked fills or empties the map in one step. The
 * context passed in must be an IntelligentSearchActivity, because select-all casts it to show or
 * hide that screen's batch operation controls.
 */
package itop.mobile.simplenote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.IntelligentSearchActivity;
import itop.mobile.simplenote.R;
import itop.mobile.simplenote.database.TextNote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class IntelligentSearchAdapter extends BaseAdapter {

	/**
	 * Maps a rowId to its TextNote; notes that share a rowId occupy a single entry.
	 */
	public HashMap checkedItems = new HashMap();

	ItemMarker activity = null;

	Context context;
	private ArrayList items;

	public IntelligentSearchAdapter(Context ctx, ArrayList data) {
		context = ctx;
		items = data;
	}

	// 获取选中的笔记
	public final ArrayList getCheckedNotes() {
		// Values come out in HashMap iteration order, not list order. An empty selection yields a
		// new empty list, never null.
		ArrayList list = new ArrayList();
		if (checkedItems == null || checkedItems.isEmpty()) {
			return list;
		}
		Set keys = checkedItems.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			TextNote note = (TextNote) checkedItems.get(iterator.next());
			list.add(note);
		}
		return list;
	}

	// 全选或取消全选
	public final void setAllChecked(boolean checked) {
		// Selecting all reads items directly, so items must not be null here. Afterwards the
		// activity's batch controls are shown; clearing the selection hides them.
		if (checked) {
			for (int i = 0; i < items.size(); i++) {
				TextNote value = (TextNote) items.get(i);
				checkedItems.put(value.rowId, value);
			}
			((IntelligentSearchActivity) context)
					.setBatchOperVisible(true);
		} else {
			checkedItems.clear();
			((IntelligentSearchActivity) context)
					.setBatchOperVisible(false);
		}
		// Redraws the visible rows so their checkboxes pick up the new map contents.
		notifyDataSetChanged();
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
		IntelligentItemHolder holder = null;
		if (null == convertView) {
			convertView = LinearLayout.inflate(context,
					R.layout.item_intelligent_view, null);
			holder = new IntelligentItemHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.text_note_title_id);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.text_note_date_time_id);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.intelligent_textnote_item_id);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.intelligent_checkbox_id);
			convertView.setTag(holder);
		} else {
			holder = (IntelligentItemHolder) convertView.getTag();
		}
		TextNote data = (TextNote) items.get(position);
		holder.title.setText(data.content);
		holder.dateTime.setText(data.time);
		// The listener is bound before setChecked, so any resulting change event goes to this
		// row's note rather than to a recycled row's.
		holder.checkBox.setOnCheckedChangeListener(new SearchCheckedChangeListener(this, data));
		holder.checkBox.setChecked((checkedItems.get(data.rowId) != null));
		holder.layout.setOnTouchListener(new SearchItemTouchListener(this, holder));
		holder.layout.setOnClickListener(new SearchItemClickListener(this, holder, data));
		return convertView;
	} // END getView

}
