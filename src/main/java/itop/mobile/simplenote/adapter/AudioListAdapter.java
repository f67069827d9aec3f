/*
 * Turns a preloaded list of AudioHistory records into recording rows, each showing the setting
 * name, a date-time-runtime line and a play or stop indicator. Row views are inflated once and
 * then recycled, with an AudioItemHolder kept in each view's tag. The playing flag and playingFile
 * together decide which row shows the indicator. The setters only store state, so the owner must
 * call notifyDataSetChanged before visible rows change.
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
import itop.mobile.simplenote.database.AudioHistory;

import java.util.ArrayList;

public final class AudioListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * The caller's list is kept by reference, so getCount and getView read its current contents
	 * after each notifyDataSetChanged.
	 */
	private ArrayList items = null;
	
	/** 是否处于选择模式 */
	private boolean selectMode = false;
	
	/** 关键字过滤 */
	private String filterText = null;
	
	/** 是否正在播放 */
	private boolean playing = false;
	
	/** 当前播放（或暂停）的录音文件名 */
	private String playingFile = null;
	
	public AudioListAdapter(Context ctx, ArrayList preloadedItems) {
		context = ctx;
		items = preloadedItems;
	}
	public final void setFilterText(String filterText) {
		this.filterText = filterText;
	}
	public final void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	public final void setPlaying(boolean playing) {
		this.playing = playing;
	}
	public final void setPlayingFile(String playingFile) {
		this.playingFile = playingFile;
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
		
		AudioItemHolder holder = null;

		if (convertView == null) {

			convertView = LinearLayout.inflate(context, R.layout.item_audio_list_view, null);
			holder = new AudioItemHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.audio_lsit_item_linearlayout);
			holder.title = (TextView) convertView.findViewById(R.id.audio_list_title);
			holder.dateTime = (TextView) convertView.findViewById(R.id.audio_list_date_time_id);
			holder.indicator = (ImageView) convertView.findViewById(R.id.audio_list_indicator);
			
			// Tagging the new row with its holder lets later recycled calls skip the four
			// findViewById lookups.
			convertView.setTag(holder);
		} else {

			holder = (AudioItemHolder) convertView.getTag();
		}

		final AudioHistory history = (AudioHistory) items.get(position);
		holder.title.setText(history.settingName);
		String date = history.date;
		String time = history.time;
		String runtime = history.runtime;
		// The parts are joined with single spaces: date D, time T and runtime R give "D T R".
		holder.dateTime.setText(date + " " + time + " " + runtime);
		// 播放中的录音显示停止图标，暂停的显示播放图标，其余行不显示
		if (history.fileName != null && history.fileName.equals(playingFile)) {
			holder.indicator.setVisibility(View.VISIBLE);
			holder.indicator.setBackgroundResource(playing ? R.drawable.list_stop_button : R.drawable.list_play_button);
		} else {
			// INVISIBLE rather than GONE keeps the indicator's space in the row layout, and it
			// hides an icon left over on a recycled row.
			holder.indicator.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
		
	} // END getView
}
