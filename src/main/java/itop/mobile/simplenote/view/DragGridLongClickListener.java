/*
 * On a long press, stores the drag start geometry on the grid view and hands a bitmap snapshot of
 * the pressed cell to its startDrag method. The touch coordinates come from the down event
 * captured when this listener was built.
 */
package itop.mobile.simplenote.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/** 
 * 类描述：格子的长按事件的监听处理
 */
final class DragGridLongClickListener implements AdapterView.OnItemLongClickListener {

	/** DragGrid用于展示的GridView */
	private DragGridView gridView;
	
	/** 长按的点击的前坐标x */
	private final int downX;
	
	/** 长按的点击前的y坐标 */
	private final int downY;
	
	/** 获取的点击事件对象 */
	private final MotionEvent downEvent;
	
	DragGridLongClickListener(DragGridView view, int x, int y, MotionEvent event) {
		this.gridView = view;
		this.downX = x;
		this.downY = y;
		this.downEvent = event;
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.gridView.dragPosition = this.gridView.dropPosition = position;
          
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible position; e.g. position 12 with first visible 8 is child 4.
        ViewGroup itemView = (ViewGroup) this.gridView.getChildAt(this.gridView.dragPosition - this.gridView.getFirstVisiblePosition());
           
        this.gridView.downX = 0;
        this.gridView.itemTop = 0;
        // Offset of the touch inside the cell; raw minus local touch coordinates below gives the
        // grid's origin on screen.
        this.gridView.downX = this.downX - itemView.getLeft();
		this.gridView.downY = this.downY - itemView.getTop();
		this.gridView.itemLeft = (int)(this.downEvent.getRawX() - this.downX);
		this.gridView.itemTop = (int)(this.downEvent.getRawY() - this.downY);
		this.gridView.scrollMargin = itemView.getHeight();
           
		// Dropping the old cache first makes getDrawingCache render the cell as it looks now.
		itemView.destroyDrawingCache();
		itemView.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
		this.gridView.startDrag(bitmap, this.downX, this.downY);
		// Returning true consumes the long press.
		return true;
	}

}
