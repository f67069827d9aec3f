/*
 * Holds references to one list row's child views, all null until an adapter fills them in.
 */
package itop.mobile.simplenote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import itop.mobile.simplenote.view.MarqueeTextView;

final class ItemHolder
{
	TextView deleteView = null;
	TextView initialsView = null;
	ImageView iconView = null;
    MarqueeTextView marqueeView = null;
	
	public ItemHolder()
	{
	}
}
