/*
 * Backs the email history list: each row shows an EmailHistoryItem's recipients, title, time and a
 * type icon, plus a check box whose EmailCheckListener is bound to that item. Rows reuse an
 * EmailHistoryHolder kept in the view tag. The selection is the selectedItems list, which
 * updateSelection edits by id, getSelectedItems returns and clearSelection empties in place.
 */
package itop.mobile.simplenote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;
import itop.mobile.simplenote.database.EmailHistoryItem;
import itop.mobile.simplenote.view.CheckBoxTextView;

import java.util.List;

public final class EmailHistoryAdapter extends BaseAdapter {

	private Context context;
	private List items;
	
	/**
	 * Package-visible and not set by the constructor, so it must be assigned before
	 * updateSelection runs; clearSelection tolerates null.
	 */
	List selectedItems;
	
    public EmailHistoryAdapter(Context context, List items) {
    	this.context  = context;
    	this.items    = items;
    }
    
    // Adds the item to the selection or removes it, matching entries by id.
    void updateSelection(boolean checked, EmailHistoryItem info) {
		int targetId = info.id;
		int index = -1;
		boolean found = false;
		// The loop does not stop at a match, so the last matching index wins: ids [4, 7, 4] with
		// target 4 give index 2.
		for(int i = 0; i < selectedItems.size(); i++) {
			if(targetId == ((EmailHistoryItem)selectedItems.get(i)).id.intValue()) {
				found = true;
				index = i;
			}
		}
		if(checked) {
			if(!found) selectedItems.add(info);
		}else if(found && index != -1) {
			// index is an int, so List.remove(int) drops that position rather than searching for
			// an equal object.
			selectedItems.remove(index);
		}
	}
    
    public List getSelectedItems() {
		return selectedItems;
	}
    
    public void clearSelection() {
		// Clearing in place keeps the same list object that getSelectedItems may already have
		// handed out.
		if(selectedItems != null) selectedItems.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(items == null) return null;
		if(items.isEmpty()) return null;
		if(position > items.size()) return null;
		
		final EmailHistoryHolder holder;
		if(convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.item_email_history_view, null);
			
			holder = new EmailHistoryHolder(this);
			holder.checkTextView = (CheckBoxTextView)convertView.findViewById(R.id.check_buttontextview_id);
			holder.icon          = (ImageView)convertView.findViewById(R.id.email_item_mode_id);
			holder.recipientView = (TextView)convertView.findViewById(R.id.email_item_recipient_id);
			holder.titleView     = (TextView)convertView.findViewById(R.id.email_item_title_id);
			holder.dateView      = (TextView)convertView.findViewById(R.id.email_item_date_id);
			
			convertView.setTag(holder);
		}else {
			holder = (EmailHistoryHolder)convertView.getTag();
		}
		
		EmailHistoryItem info = (EmailHistoryItem)items.get(position);

		// A recycled row may still show the previous item's state, so the box is reset and rebound
		// to this item on every call.
		holder.checkTextView.setBackgroundResource(R.drawable.checkbox_empty);
		holder.checkTextView.reset();
		holder.checkTextView.checkListener = new EmailCheckListener(this, info);
		
		// The icon shows only when type is exactly "1".
		if(info.type.equals("1")) holder.icon.setVisibility(View.VISIBLE);
		else holder.icon.setVisibility(View.GONE);
		
		holder.recipientView.setText(getRecipientNames(info.recipientName, info.recipientAddress));
		holder.titleView.setText(info.title);
		holder.dateView.setText(info.time);
		
		return convertView;
	}

	private String getRecipientNames(String recipientName, String addressList) {
		String users = "";
		if(recipientName != null && !TextUtils.isEmpty(recipientName)) { users = recipientName; }
		else {
			String addresses[] = addressList.trim().split(";");
			for(int i = 0; i < addresses.length; i++) {
				int index = addresses[i].indexOf("@");
				if(index != -1) {
					users += addresses[i].substring(0, index) + ";";
				}
			}
		}
		return users;
	}
	
}
