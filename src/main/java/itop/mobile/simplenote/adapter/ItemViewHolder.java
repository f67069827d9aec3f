/*
 * Holds a list row's title, icon and badge views, all of which stay null until they are assigned.
 */
package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description: 条目项视图容器
 * */
final class ItemViewHolder {
 
	public TextView title = null;
	public ImageView icon = null;
	public ImageView badge = null;
	
}
