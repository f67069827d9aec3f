/*
 * Shows quick-send SMS contacts as tiles with a short initials badge, the full name in a
 * MarqueeTextView and an optional delete marker. exchangeItems swaps two entries in the shared
 * list, sets their sortOrder to the new positions and reports the pair through the
 * ExchangeCallback. toggleDeleteMode flips whether tiles show the delete marker. An entry whose
 * name equals the fixed placeholder text gets the empty icon and no marker.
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
import itop.mobile.simplenote.database.QuickSendSms;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.view.MarqueeTextView;

import java.util.List;

public final class QuickSmsAdapter extends BaseAdapter{
	
	/** 上下文 */
	private Context context = null;
	
	/** 数据容器 */
	private List items = null;
	
	/** 是否处于删除模式 */
	private boolean deleteMode = false;
	
	private ExchangeCallback listener = null;
	/**
	 * 交换ITEM的数据
	 */
	public final void exchangeItems(int source, int target) {
		// The positions are ordered first, so the swap is the same in either direction: source 5
		// and target 2 give position1 2 and position2 5.
		int position1 = source, position2 = target;
		if (source > target) {
			position1 = target;
			position2 = source;
		}
		
		QuickSendSms qs1 =(QuickSendSms)getItem(position1);
		QuickSendSms qs2 =(QuickSendSms)getItem(position2);
		
		items.set(position2, qs1);
		items.set(position1, qs2);
		
		// These are read back after the swap. toSms is the entry now at position2 and fromSms the
		// one now at position1, and each sortOrder is then set to its new index.
		QuickSendSms toSms = (QuickSendSms)getItem(position2);
		QuickSendSms fromSms = (QuickSendSms)getItem(position1);
		notifyDataSetChanged();
		toSms.sortOrder = position2;
		fromSms.sortOrder = position1;
		// The callback receives the entry now at the larger index first, whichever way the drag
		// went.
		if (listener != null) {
			listener.onExchange(ExchangeType.EXCHANGE_TYPE, toSms, fromSms);
		}

	}
	
	public final void setListener(ExchangeCallback exchangeCallback){
		this.listener = exchangeCallback;

	}
	
	public QuickSmsAdapter(Context ctx, List data) {
		// 初始化
		this.context = ctx;
		this.items = data;
	}

	/**
	 * 删除按钮开关
	 * @return 是否打开删除状态
	 */
	public final boolean toggleDeleteMode() {
		deleteMode = !deleteMode;
		return deleteMode;
	}


	public final int getCount() {
		// 得到数据总条数
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		// 根据给定位置得到对应数据项
		return items == null ? null : items.get(position);
	}

	public final long getItemId(int position) {
		// 根据给定位置得到对应数据项id
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// 加载每项布局
		if (items == null || items.isEmpty()) {
			// 数据集为空
			return null;
		}
		convertView = LinearLayout.inflate(context, R.layout.item_quick_sms,
				null);
		final MarqueeViewHolder holder = new MarqueeViewHolder();
		holder.initialsView = (TextView) convertView
				.findViewById(R.id.quick_email_text_id);
		holder.nameView = (MarqueeTextView) convertView
				.findViewById(R.id.quick_email_name_id);
		holder.iconView = (ImageView) convertView
				.findViewById(R.id.quick_email_imageview_id);
		holder.deleteView = (TextView) convertView.findViewById(R.id.quick_email_del_img_id);
		
		convertView.setTag(holder);
		QuickSendSms data = (QuickSendSms) items.get(position);
		if (data == null) {
			return null;
		}
		String name = data.smsName;
		if (!TextUtils.isEmpty(name) && "\u6dfb\u52a0".equals(name)) {
			holder.iconView
					.setImageResource(R.drawable.name_empty_left_icon);
			holder.initialsView.setText("");
		} else {
			holder.iconView.setImageResource(R.drawable.name_bg_left_icon);
			String textItem = "";
			if (!TextUtils.isEmpty(name)) {
				textItem = TextHelper.cutAtSeparator(name);
				if (!TextUtils.isEmpty(textItem)) {
					int len = textItem.length();

					// If TextHelper reports a Chinese character, only the last character is kept.
					// Otherwise a text of two or more characters keeps its last two, and a
					// one-character text stays whole: "Alice" gives "ce" and "A" gives "A".
					boolean hasChinese = TextHelper.containsChineseChar(textItem);
					if (hasChinese) {

						int index;
						if (len > 1) {
							index = len - 1;
						} else {
							index = 0;
						}
						textItem = textItem.substring(index, index + 1);
					} else {
						if (len >= 2) {
							int index;
							if (len > 2) {
								index = len - 2;
							} else {
								index = 0;
							}
							textItem = textItem.substring(index, index + 2);
						}
					}
				} else {
					textItem = "";
				}
			}
			holder.initialsView.setText(textItem);
		}
		
		//是否显示删除按钮
		if(deleteMode && !"\u6dfb\u52a0".equals(name)){
			holder.deleteView.setVisibility(View.VISIBLE);
		}else{
			holder.deleteView.setVisibility(View.GONE);
		}
		//设置名字
		holder.nameView.setText(name);
		
		
		return convertView;
	} // END getView

}
