/*
 * Feeds a grid with image thumbnails built from a list of file paths. getView inflates a cell or
 * reuses one, caching its image and delete label in a ThumbnailHolder tag, then loads the path as
 * a drawable and falls back to the app icon when that fails. A delete mode flag, flipped by
 * toggleDeleteMode, decides whether cells show their delete label.
 */
package itop.mobile.simplenote.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

import java.util.List;

public final class ThumbnailAdapter extends BaseAdapter
{
	private List items = null;
	private Context context = null;
	private boolean deleteMode = false;

	public ThumbnailAdapter(Context context, List items)
	{
		this.items = items;
		this.context = context;
	}

	/**
	 * Flips the flag and returns the new state without notifying the adapter, so visible cells
	 * keep their old label until getView runs for them again.
	 */
	public final boolean toggleDeleteMode()
	{
		this.deleteMode = (!this.deleteMode);
		return this.deleteMode;
	}

	public final int getCount()
	{
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position)
	{
		return this.items == null ? null : this.items.get(position);
	}

	public final long getItemId(int position)
	{
		// The position doubles as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		if (this.items.size() <= 0 || this.items.isEmpty())
			return null;
		ThumbnailHolder holder = null;
		if (view == null)
		{
			view = LinearLayout.inflate(this.context,
					R.layout.adapter_thumbnail_gridview, null);
			holder = new ThumbnailHolder();
			holder.icon = ((ImageView) view
					.findViewById(R.id.thumbnail_image_view_id));
			holder.deleteLabel = ((TextView) view.findViewById(R.id.thumbnail_del_img_id));
			view.setTag(holder);
		} else
		{
			holder = (ThumbnailHolder) view.getTag();
		}
		if (this.items.isEmpty())
			return null;
		// Items are cast to String, so the list must hold file paths.
		String path = (String) this.items.get(position);
		Drawable drawable = null;
		if (!TextUtils.isEmpty(path) && (path != null))
			drawable = Drawable.createFromPath(path);
		if (drawable != null)
		{
			// The cast assumes the decoded file yields a BitmapDrawable.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			holder.icon.setImageBitmap(bitmap);
		} else
		{
			holder.icon.setImageResource(R.drawable.app_icon);
		}
		if (this.deleteMode)
		{
			holder.deleteLabel.setVisibility(View.VISIBLE);
		} else
		{
			holder.deleteLabel.setVisibility(View.GONE);
		}
		return view;
	}
}
