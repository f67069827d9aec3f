/*
 * Lists MailInfo messages and reuses rows through an IconTitleDateHolder in the view tag. Each row
 * gets an icon chosen by mail type and read flag, an HTML-rendered title and a shortened,
 * HTML-rendered content preview.
 */
package itop.mobile.simplenote.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;
import itop.mobile.simplenote.database.MailInfo;
import itop.mobile.simplenote.util.TextHelper;

import java.util.ArrayList;

public final class SimpleMailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;

    public SimpleMailAdapter(Context context, ArrayList items) {
    	this.context = context;
    	this.items   = items;
    }
    
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null || items.isEmpty()) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items == null ? 0 : position;
	}
	
	private SelectableItem listener = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(items == null) return null;
		if(items.isEmpty()) return null;
		if(position > items.size()) return null;
		
		final IconTitleDateHolder holder;
		if(convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.item_simple_mail_view, null);
			
			holder = new IconTitleDateHolder();
			holder.icon   = (ImageView)convertView.findViewById(R.id.simple_mail_icon_id);
			holder.title  = (TextView)convertView.findViewById(R.id.simple_mail_title_id);
			holder.status = (TextView)convertView.findViewById(R.id.simple_mail_desc_id);
			
			convertView.setTag(holder);
		}else {
			holder = (IconTitleDateHolder)convertView.getTag();
		}
		
		final MailInfo info = (MailInfo)items.get(position);
		
		// Type 2 uses the news icons and every other type uses the joke icons; the _hight variant
		// is shown for unread mail.
		if(info.mailType.intValue() == 2){
			// readedFlag is a string, and Boolean.parseBoolean is true only for "true" in any
			// letter case, so null, empty or other text counts as unread.
			if(Boolean.parseBoolean(info.readedFlag)) {
				holder.icon.setImageResource(R.drawable.sm_news_icon);
			}else {
				holder.icon.setImageResource(R.drawable.sm_news_icon_hight);
			}
		}else {
			if(Boolean.parseBoolean(info.readedFlag)) {
				holder.icon.setImageResource(R.drawable.sm_joke_icon);
			}else {
				holder.icon.setImageResource(R.drawable.sm_joke_icon_hight);
			}
		}
			
		// Each %26 is turned back into '&' before the HTML is parsed, so "Q%26A" is displayed as
		// "Q&A".
		holder.title.setText(Html.fromHtml(info.title.replaceAll("%26", "&")));
		// Null or empty content renders as an empty preview; otherwise truncateByWidth shortens it
		// with the argument 38 before HTML parsing.
		holder.status.setText(Html.fromHtml(TextUtils.isEmpty(info.content) ? "" : TextHelper.truncateByWidth(info.content, 38)));
		
		return convertView;
	}

}
