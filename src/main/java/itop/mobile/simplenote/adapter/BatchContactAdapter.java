/*
 * Lists contacts as Label rows with a checkbox each, and tracks the selection in the public
 * checkedItems map keyed by phone number. initCheckedItems seeds that map from QuickSendSms
 * entries chosen earlier. getView rebuilds each row's checkbox state from the map on every bind.
 * Each bind attaches fresh checked-change, touch and click listeners that carry this adapter plus
 * the row's Label or holder.
 */
package itop.mobile.simplenote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;
import itop.mobile.simplenote.database.QuickSendSms;
import itop.mobile.simplenote.telephony.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择联系人的适配器
 *
 */
public final class BatchContactAdapter extends BaseAdapter {

	Context context;
	private ArrayList items;
	int maxCount = 0;
	
	public BatchContactAdapter(Context ctx, ArrayList data, int max) {
		context = ctx;
		items = data;
		maxCount = max;
	}
	
	/**
	 * Maps a phone number to its Label; a row counts as checked only when its Label value is a key
	 * here.
	 */
	public HashMap checkedItems = new HashMap();
	
	SelectionListener listener = null;
	public final void setListener(SelectionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A null or empty list adds nothing and leaves existing entries in place. Entries with no
	 * phone are skipped, and a repeated phone keeps the later name.
	 */
	public final void initCheckedItems(List<QuickSendSms> checkedItems) {
		int len = 0;
		if (checkedItems != null && !checkedItems.isEmpty()) {
			len = checkedItems.size();
		}
		for (int i = 0; i < len; i++) {
			QuickSendSms qsSms = checkedItems.get(i);
			if (qsSms == null || TextUtils.isEmpty(qsSms.smsPhone)) {
				continue;
			}
			final Label label = new Label();
			label.text = qsSms.smsName;
			label.value = qsSms.smsPhone;
			this.checkedItems.put(qsSms.smsPhone, label);
		}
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
		BatchContactHolder holder = null;
		if (null == convertView) {
			convertView = LinearLayout.inflate(context,
					R.layout.item_batch_contact_view, null);
			holder = new BatchContactHolder();
			holder.name = (TextView) convertView.findViewById(R.id.add_name_id);
			holder.telephone = (TextView) convertView
					.findViewById(R.id.add_telephone_id);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.contact_user_item_id);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.contact_user_checkbox_id);
			convertView.setTag(holder);
		} else {
			holder = (BatchContactHolder) convertView.getTag();
		}
		
		Label label = (Label) items.get(position);
		holder.name.setText(label.text);
		holder.telephone.setText(label.value);
		// The listener is replaced before setChecked, so any change event that setChecked fires
		// reaches the handler bound to this row's Label, not one left from a recycled row.
		holder.checkBox.setOnCheckedChangeListener(new ItemCheckedChangeListener(this,label));
		holder.checkBox.setChecked((checkedItems.get(label.value) != null));
		holder.layout.setOnTouchListener(new ContactItemTouchListener(this, holder));
		holder.layout.setOnClickListener(new CheckItemClickListener(this, holder, label));
		
		return convertView;
		
	} // END getView
}
