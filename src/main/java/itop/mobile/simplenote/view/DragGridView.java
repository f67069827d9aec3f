/*
 * Grid view that lets a long-pressed item be dragged as a floating image and dropped on another
 * cell, where the adapter swaps the two items. Each press installs a long-click listener holding
 * that press's point, startDrag places a bitmap in its own window over the screen, and
 * onTouchEvent moves that window, scrolls near the edges, and on release removes it and calls
 * exchangeItems on the adapter, which must be a QuickSmsAdapter. Most drag fields are
 * package-visible, not private.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import itop.mobile.simplenote.adapter.QuickSmsAdapter;

public class DragGridView extends GridView {
	/**
	 * The row math in onTouchEvent uses this, so it must match the grid's columns.
	 */
	private final int columnCount = 3;
	/**
	 * Index of the dragged item; -1 makes onTouchEvent fall back to plain grid handling.
	 */
	int dragPosition;
	/**
	 * Target index of the drop; it keeps its earlier value when the release lands outside every
	 * cell.
	 */
	int dropPosition;
	/**
	 * Height in pixels of the bands at the top and bottom of the grid in which a drag scrolls it.
	 */
	int scrollMargin;
	/**
	 * Item origin added to the finger's travel since the press, so the floating image keeps its
	 * offset from the finger.
	 */
	int itemLeft;
	int itemTop;
	/**
	 * Point of the press inside this view, subtracted from later points to get the travel.
	 */
	int downX;
	int downY;
	
	/**
	 * Obtained in startDrag and used to move and remove the floating image.
	 */
	WindowManager windowManager;
	WindowManager.LayoutParams dragLayoutParams;
	ImageView dragImageView;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Does nothing when no image is showing, so startDrag and every end of a drag can call it
	 * without checking first.
	 */
	final void removeDragView() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}
	
	/**
	 * 创建跟随手指移动的拖动视图
	 */
	void startDrag(Bitmap bitmap, int x, int y) {
		// Clears any image left from an earlier drag, so at most one floating view exists.
		removeDragView();
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Image x is finger travel plus item origin: downX 100, itemLeft 40, finger at 130 gives x
		// 70.
		dragLayoutParams.x = x - downX + itemLeft;
		dragLayoutParams.y = y - downY + itemTop;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The floating window takes neither focus nor touches, so events keep reaching this grid;
		// it also keeps the screen on and is placed in screen coordinates.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(imageView, dragLayoutParams);
		dragImageView = imageView;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// A fresh listener is set on each press, capturing that press's point and event for
			// when a long press fires.
			this.setOnItemLongClickListener(new DragGridLongClickListener(this, x, y, ev));
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 如果选中的view为空， 直接返回
		if (dragImageView == null || dragPosition == -1) {
			return super.onTouchEvent(ev);
		}

		// 处理触屏
		int x = (int) ev.getX();
		int y = (int) ev.getY();


		switch (ev.getAction()) {

		case MotionEvent.ACTION_UP:
			// 得到drop View的position
			removeDragView();
			// pointToPosition returns INVALID_POSITION between cells or outside the grid; equal
			// drag and drop positions then skip the exchange.
			int position = pointToPosition(x, y);
			if (position != AdapterView.INVALID_POSITION) {
				dropPosition = position;
			}
			// 快捷短信位置交换
			if (dropPosition != dragPosition) {
				((QuickSmsAdapter) this.getAdapter()).exchangeItems(dragPosition, dropPosition);
			}
			// 释放视图.
			this.setEnabled(true);
			break;

		case MotionEvent.ACTION_CANCEL:
			// 取消时移除拖动视图，不交换位置
			removeDragView();
			this.setEnabled(true);
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragImageView != null) {
				// 绘制移动视图
				dragLayoutParams.alpha = 0.6f;
				// Alpha is set on every move, so the image turns translucent from the first move
				// on.
				dragLayoutParams.x = x - downX + itemLeft;
				dragLayoutParams.y = y - downY + itemTop;
				windowManager.updateViewLayout(dragImageView,dragLayoutParams);
			}

			// 拖动超出每屏第一项时，自动滚动
			int itemY = y - downY + itemTop;
			// itemY is the same top edge given to the floating window; it is tested against bands
			// scrollMargin tall at each end of the grid.
			int upScrollBorder = scrollMargin;
			int downScrollBorder = getHeight() - scrollMargin;
			int pos = pointToPosition(x, y);
			int count = this.getCount();
			
			//将数量补齐到整行
			int remainder = count % columnCount;
			// The count is rounded up to whole rows: with 3 columns and 7 items the remainder is
			// 1, lastCount becomes 9, and the last row spans positions 6 to 8.
			int lastCount = count;
			if (remainder != 0){
				lastCount = lastCount + (columnCount-remainder);
			}
			
			//在最后一行中拖至最底处，移动视图无法比最底行位置低
			if (pos >= (lastCount - columnCount)) {
				// In that example a position of 6 or more, or one below 3, disables the grid and
				// skips scrolling; -1 from a point outside any cell also lands in the first-row
				// branch.
				this.setEnabled(false);
			//在第一行中拖动至最顶处，移动视图无法比第一行位置高	
			} else if (pos < columnCount) {
				this.setEnabled(false);
			} else if (itemY < upScrollBorder) {
				// Otherwise the grid is re-enabled and scrolls one item toward the edge the image
				// crossed.
				this.setEnabled(true);
				this.smoothScrollToPosition(getFirstVisiblePosition() - 1);// 向上滚动一项
			} else if (itemY > downScrollBorder) {
				this.setEnabled(true);
				this.smoothScrollToPosition(this.getLastVisiblePosition() + 1);// 向下滚动一项
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
