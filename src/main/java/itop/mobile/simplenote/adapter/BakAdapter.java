/*
 * Lists backup files for a ListView. Each row shows a FileInfo's name, path and size, and an
 * OwnerTextHolder kept in the view tag lets recycled rows skip inflation and view lookups.
 */
package itop.mobile.simplenote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import itop.mobile.simplenote.R;
import itop.mobile.simplenote.database.FileInfo;

import java.util.List;

public final class BakAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Expected to hold FileInfo objects, because getView casts each element to that type.
	 */
	private List items;

	public BakAdapter(Context context, List items) {
		this.context = context;
		this.items   = items;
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
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OwnerTextHolder holder;
		// A row is inflated only when there is no view to reuse, and its three text views are
		// looked up once and cached in the tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bak_view, null);
			
			holder = new OwnerTextHolder(this);
			holder.titleView    = (TextView)convertView.findViewById(R.id.bak_item_title_id);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.bak_item_date_id);
			holder.sizeView     = (TextView)convertView.findViewById(R.id.bak_item_size_id);
			
			convertView.setTag(holder);
		}else {
			// A recycled row already carries the holder that was set when it was first inflated.
			holder = (OwnerTextHolder)convertView.getTag();
		}
		
		final FileInfo note = (FileInfo)items.get(position);
		holder.titleView.setText(note.getName());
		holder.subtitleView.setText(note.getPath());
		holder.sizeView.setText(note.getSize());
		
		return convertView;
	}

}
