/*
 * Lists TextNote records with a truncated content line and the time, recycling rows through a
 * TextNoteItemHolder in each view's tag. Each bind gives the row container a click listener that
 * holds the row position and reports an edit through the OperationListener. It also gets a touch
 * listener that tints the container while pressed.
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
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.util.TextHelper;

import java.util.ArrayList;

/**
 * 文本笔记列表适配器
 *
 */
public final class TextNoteAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 数据源容器
	 */
	private ArrayList items;
	
	/** 条目操作监听 */ 
	OperationListener listener = null;
	
	/**
	 * The listener may stay null, in which case taps on rows do nothing.
	 */
	public final void setListener(OperationListener listener) {
		this.listener = listener;
	}
	
	public TextNoteAdapter(Context ctx, ArrayList data) {
		// 初始化
		context = ctx;
		items = data;
	}

	public final int getCount() {
		// 得到数据总条数
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		// 根据给定位置得到对应数据项
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	public final long getItemId(int position) {
		// 根据给定位置得到对应数据项id
		return items == null ? 0 : position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// 加载每项布局
		if (items == null || items.isEmpty()) {
			// 数据集为空
			return null;
		}

		if (position > items.size()) {
			// 给定位置没有对应数据项
			return null;
		}
		TextNoteItemHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,
					R.layout.item_text_note_view, null);
			holder = new TextNoteItemHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.text_note_title_id);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.text_note_date_time_id);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.text_note_edit_layout_id);
			holder.iconView = (ImageView)convertView.findViewById(R.id.text_note_edit_id);
			convertView.setTag(holder);
		} else {	
			holder = (TextNoteItemHolder) convertView.getTag();
		}
		
		// get the view data for display
		TextNote data = (TextNote) items.get(position);
		// Empty or null content sets the title to null, which clears text left on a recycled row.
		// Other content is cut by TextHelper.truncateByWidth with a width of 70.
		holder.titleView.setText(TextUtils.isEmpty(data.content)?null:TextHelper.truncateByWidth(data.content, 70));
		holder.dateView.setText(data.time);	
		// The click listener captures the position at bind time, and each rebind replaces it with
		// one holding the new position.
		holder.container.setOnClickListener(new TextNoteClickListener(this,
				position));
		holder.container.setOnTouchListener(new TextNoteTouchListener(this,
				holder));
		
		return convertView;
		
	} // END getView

}
