/*
 * Builds menu rows from NameValuePair entries. Each row shows the name as text, an icon taken from
 * iconResIds by row position, and a New badge driven by the value. Rows are recycled through a
 * MoreItemHolder kept in each view's tag, and a null entry yields a null view.
 */
package itop.mobile.simplenote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * more界面的item列表适配器
 */
public final class MoreListAdapter extends BaseAdapter {
	
    /** 上下文 */
	private Context context = null;
	private List items = null;
	private boolean hideIcons = false;
	/**
	 * Indexed by row position, so whenever icons are shown it needs at least as many entries as
	 * items.
	 */
	private int[] iconResIds = null;
	private MoreItemHolder holder = null;
	
	public MoreListAdapter(Context ctx, List data, int[] resIds) {
		// 初始化
		context = ctx;
		items = data;
		hideIcons = false;
		iconResIds = resIds;
	}

	public final int getCount() {
		// 得到数据总条数
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		//根据给定位置得到对应数据项
		return items == null ? null : (NameValuePair) items.get(position);
	}

	public final long getItemId(int position) {
		//根据给定位置得到对应数据项id
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// 加载每项布局
		if (items == null || items.isEmpty()) {
			// 数据集为空
			return null;
		}
		// The holder taken from the tag saves three findViewById calls on each recycled row.
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.view_list_item_more, null);
			holder = new MoreItemHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.list_item_more_text);
			holder.leftIcon = (ImageView) convertView.findViewById(R.id.more_list_left_icon);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.list_item_new_icon_id);
			convertView.setTag(holder);
		} else {
			holder = (MoreItemHolder) convertView.getTag();
		}
		NameValuePair data = (NameValuePair) items.get(position);
		if (data == null) {
			return null;
		}
		holder.textView.setText(data.getName());
		if (!hideIcons) {
			// Row 2 uses iconResIds[2], so the icon order must match the item order.
			holder.leftIcon.setBackgroundResource(iconResIds[position]);
		} else {
			holder.leftIcon.setVisibility(View.GONE);
		}
		// Only a value equal to "true", ignoring case, shows the New icon; any other value,
		// including null, hides it again on a recycled row.
		if (Boolean.parseBoolean(data.getValue())) {
			// 显示New图标
			holder.newIcon.setVisibility(View.VISIBLE);
		} else {
			holder.newIcon.setVisibility(View.GONE);
		}
		return convertView;
	} // END getView
	
}
