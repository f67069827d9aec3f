/*
 * Shows quick-send email recipients as rows, each with an avatar icon, short initials text, the
 * full name and, in edit mode, a delete marker. The row whose name equals the escaped literal gets
 * an empty avatar and no initials, and its delete marker never shows. toggleEditMode flips the
 * mode and returns the new value, and rows pick it up the next time getView runs.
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
import itop.mobile.simplenote.database.QuickSendUser;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.view.MarqueeTextView;

import java.util.List;

public final class QuickEmailAdapter extends BaseAdapter {

	private Context context = null;
	private List items = null;
	private boolean editMode = false;

	public QuickEmailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public final boolean toggleEditMode() {
		editMode = !editMode;
		return editMode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(items == null) return null;
		if(items.isEmpty()) return null;

		// A fresh row is inflated on every call and convertView is ignored, so no state from a
		// previous item can carry over.
		convertView = LinearLayout.inflate(context, R.layout.item_quick_email, null);
			
		final ItemHolder holder = new ItemHolder();
		holder.initialsView = (TextView)convertView.findViewById(R.id.quick_email_text_id);
		holder.marqueeView = (MarqueeTextView)convertView.findViewById(R.id.quick_email_name_id);
		holder.iconView   = (ImageView)convertView.findViewById(R.id.quick_email_imageview_id);
		holder.deleteView  = (TextView)convertView.findViewById(R.id.quick_email_del_img_id);
			
		convertView.setTag(holder);

			
		final QuickSendUser user = (QuickSendUser)items.get(position);
		// A null entry yields no view for that position.
		if(user == null) return null;
		
		String name = user.name;
			
		if(!TextUtils.isEmpty(name) && "\u6dfb\u52a0".equals(name)) {
			holder.iconView.setImageResource(R.drawable.name_empty_left_icon);
				
			holder.initialsView.setText("");
		}else {
			holder.iconView.setImageResource(R.drawable.name_bg_left_icon);
				
			String firstName = TextUtils.isEmpty(name) ? "" : TextHelper.cutAtSeparator(name);

			if(!TextUtils.isEmpty(firstName)) {
				int num = firstName.length();
				// Text containing Chinese characters keeps its last character, and other text
				// keeps its last two: "abcd" becomes "cd", while a one-letter name stays as it is.
				if(TextHelper.containsChineseChar(firstName)) {
					int index = num > 1 ? num-1 : 0;
					firstName = firstName.substring(index, index+1);
				}else if(num >= 2) {
					int index = num > 2 ? num-2 : 0;
					firstName = firstName.substring(index, index+2);
				}
			}else {
				firstName = "";
			}
			holder.initialsView.setText(firstName);
		}
			
		// deleteView shows only in edit mode and never on the literal row.
		if(editMode && !"\u6dfb\u52a0".equals(name)) holder.deleteView.setVisibility(View.VISIBLE);
		else holder.deleteView.setVisibility(View.GONE);
			
		// The full name goes to the MarqueeTextView on every row, including the literal row.
		holder.marqueeView.setText(name);
			
		return convertView;
	}
}
