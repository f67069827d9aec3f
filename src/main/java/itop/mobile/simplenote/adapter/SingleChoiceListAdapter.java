/*
 * Adapter for a single-choice list whose rows show a NameValuePair's name, an optional icon and a
 * check badge. Callers pass the pairs and optional icon resource ids at construction and move the
 * mark with setSelectedIndex. getView reuses inflated rows through ItemViewHolder tags and redraws
 * the badge on every call, and the selection starts at row 0.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * List adapter of NameValuePair rows, each with an optional left icon and a badge shown only on
 * the selected row.
 */
public final class SingleChoiceListAdapter extends BaseAdapter
{
    private Context context = null;
    /**
     * A raw list of NameValuePair; only the name is shown, and the value is never read here.
     */
    private List items = null;
    /**
     * Icon resource ids copied in order from the constructor's array; null when no array was
     * given.
     */
    private List icons = null;
    /**
     * Starts at 0, so the first row is marked until setSelectedIndex changes it.
     */
    private int selectedIndex = 0;
    

    /**
     * The items list is kept by reference, so later changes to it are seen by later getCount and
     * getView calls; the icon ids are copied.
     */
    public SingleChoiceListAdapter(Context context, List items, Integer[] icons){
    	this.context = context;
        this.items = items;
        if (icons != null)
        {
            // this.icons is still null at this point, so the list is always created here.
            if (this.icons == null)
            {
                this.icons = new ArrayList(icons.length);
            }
            for (Integer id : icons){
                this.icons.add(id);
            }
        }
    }
    /**
     * 选中第几行
     *
     * @param index
     */
    public void setSelectedIndex(int index){
        // No range check; an index matching no position marks no row. The change shows only when
        // rows are redrawn.
        this.selectedIndex = index;
    }

    @Override
    public int getCount(){
        // A null list counts as empty, which gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position){
        // An out-of-range position throws from List.get, and an entry that is not a NameValuePair
        // throws ClassCastException.
        return items == null ? null : (NameValuePair)items.get(position);
    }

    @Override
    public long getItemId(int position){
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent){
        if (null == items || items.isEmpty())
            return null;
        ItemViewHolder holder = null;
        if (null == view){
            // Inflated without a parent, so the root layout params of the row layout are not
            // resolved against the list.
            view = LinearLayout.inflate(context, R.layout.view_list_item_more, null);
            holder = new ItemViewHolder();
            holder.title = (TextView)view.findViewById(R.id.list_item_more_text);
            holder.icon = (ImageView)view.findViewById(R.id.more_list_left_icon);
            holder.badge = (ImageView)view.findViewById(R.id.list_item_right_icon_id);
            // The holder is stored as the tag, so a recycled row skips the three findViewById
            // lookups.
            view.setTag(holder);
        }
        else{
            holder = (ItemViewHolder)view.getTag();
        }
        NameValuePair nvp = (NameValuePair)items.get(position);
        if (nvp == null)
            return null;
        holder.title.setText(nvp.getName());
        // Icons are looked up by the same position as items, so a non-empty icon array must be at
        // least as long as the item list.
        if (icons != null && !icons.isEmpty()){
            // For example, with icons [a, b] and three items, position 2 throws
            // IndexOutOfBoundsException here.
            holder.icon.setBackgroundResource(((Integer)this.icons.get(position)).intValue());
        }
        
        // The badge is reset in both branches, so a recycled view never keeps a stale selection
        // mark.
        if (this.selectedIndex == position){
            holder.badge.setImageResource(R.drawable.selected_icon);
            holder.badge.setVisibility(View.VISIBLE);
        }else{
            holder.badge.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
