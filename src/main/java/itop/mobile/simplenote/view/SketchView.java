/*
 * Collects handwriting on an offscreen ARGB_8888 bitmap, which onDraw paints under the stroke
 * still in progress. Each touch gesture is smoothed into currentPath, recorded point by point in
 * fontsInfo, and widens a bounding box; on pen-up the stroke is drawn into the bitmap. When the
 * host's mode is "1", each pen-up schedules a SketchRefreshTask 500 ms later, and the next
 * pen-down cancels it. loadFonts replays saved characters through the same bitmap, and undo acts
 * on the result codes of fontsInfo. The Context must be a FingerPaint, because several methods
 * cast it.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import itop.mobile.simplenote.FingerPaint;
import itop.mobile.simplenote.font.FontsInfo;
import itop.mobile.simplenote.font.PathAndPaint;
import itop.mobile.simplenote.font.PathInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class SketchView extends View {

	private Canvas canvas;
	private Context context;
	private Bitmap bitmap;
	private Paint bitmapPaint;
	private Paint strokePaint, outlinePaint;
	private Path currentPath;
	/**
	 * lastX and lastY hold the previous touch point, which serves as the control point of the next
	 * curve segment; midX and midY are the segment's end.
	 */
	private int lastX, lastY, midX, midY;
	// 当前字符的边界，每次提交或清除后重置
	private int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX, maxY;
	/**
	 * A copy of each finished stroke is added on pen-up, and all of them are dropped by
	 * commitPoints.
	 */
	private ArrayList paths = new ArrayList();
	private FontsInfo fontsInfo;
	private List fontPaths;
	private List pendingPaths;// 外部载入但尚未提交的笔迹
	/**
	 * onTouchEvent draws only while mode is 1 or 2.
	 */
	private int mode = 1;
	private float strokeWidth = 10; // 笔迹粗细默认宽度
	private float fontSize = 18; // 字符大小默认宽度
	private int outlineColor = Color.BLACK, penColor = Color.BLACK;
	private int viewWidth = 0, viewHeight = 0;
	/**
	 * 是否已经对最后一笔执行过一次撤消
	 */
	private boolean secondUndo = false;
	/**
	 * drawing is set by pen-down or a pending loaded character and cleared by commitPoints or
	 * resetBitmap. touching runs from pen-down until stopTouching, commitPoints or a first undo.
	 * undoing and fontsPending track a loaded character that has not been committed.
	 */
	private boolean drawing = false;
	private boolean touching = false;
	private boolean undoing = false;
	private boolean fontsPending = false;
	private boolean fontCleared = false;
	/**
	 * Holds the four box values only between their append and the copy in commitPoints.
	 */
	private ArrayList pointList = new ArrayList();
	private Timer timer = null;
	Handler handler = new SketchViewHandler(this);
	private ArrayList strokePoints = new ArrayList();

	/**
	 * The bitmap is not created here; the canvas gets one only in onLayout or resetBitmap, so
	 * drawing into it before layout has no bitmap behind it.
	 */
	public SketchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		outlinePaint = new Paint();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(outlineColor);

		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(penColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(strokeWidth);

		canvas = new Canvas();
		currentPath = new Path();
		fontsInfo = new FontsInfo();
	}

	/**
	 * 初始化位图
	 */
	public final void resetBitmap() {
		// An existing bitmap is erased in place and keeps its size. A new one is made at the view
		// size only when none exists, with 640x694 used when the view has no size yet. The current
		// font in fontsInfo is then cleared, its result is kept in fontCleared, and the box
		// returns to its empty state.
		drawing = false;
		if (bitmap != null) {
			bitmap.eraseColor(Color.TRANSPARENT);
		} else {
			viewWidth = this.getRight() - this.getLeft();
			viewHeight = this.getBottom() - this.getTop();
			if (viewWidth <= 0 || viewHeight <= 0) {
				viewWidth = 640;
				viewHeight = 694;
			}
			// 以当前的宽度和高度分配内存
			bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);
			// 把bitmap放入到canvas中，从而bitmap的数据会随着canvas的绘制随之改变
			canvas.setBitmap(bitmap);
		}

		fontCleared = fontsInfo.clearCurrentMyFont();
		minX = minY = Integer.MAX_VALUE;
		maxX = maxY = 0;
	}

	/**
	 * 取得笔迹bitmap数据
	 * 
	 * @return bitmap
	 */
	public final Bitmap getSketchBitmap() {
		return bitmap;
	}

	/**
	 * 启动计时器<br>
	 * 在完整提交后( 每次抬起后)启动500ms计时任务。<br>
	 * 在计时任务期间，如果发生下一次笔迹输入，将取消计时任务
	 */
	public final void startTimer() {
		// Pen-down cancels the timer and nulls it, and a cancelled java.util.Timer cannot schedule
		// again, so a fresh one is made here.
		if (timer == null) {
			timer = new Timer();
		}

		// Pen-up always follows a pen-down that cancelled the previous timer, so at most one task
		// is waiting at a time.
		timer.schedule(new SketchRefreshTask(this), 500);// 500ms后启动任务
	}

	/**
	 * 是否进行了书写而未完成
	 * 
	 * @return true-进行书写但未完成 ; false-没有进行书写
	 */
	public final boolean isDrawing() {
		return this.drawing;
	}

	/**
	 * 取得bitmap的笔迹数据
	 * 
	 * @return bitmap bitmap笔迹信息
	 */
	public final Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * 设置画笔颜色
	 */
	public final void setPenColor(int color) {
		strokePaint.setColor(color);
	}

	/**
	 * 判断触摸是否结束
	 */
	public final boolean isTouching() {
		return touching;
	}

	/**
	 * 确定触摸已经结束
	 */
	public final void stopTouching() {
		touching = false;
	}

	/**
	 * 是否绘制字符已经被清除
	 */
	public final boolean isFontCleared() {
		return fontCleared;
	}

	/**
	 * 增加字符串信息
	 */
	public final void addFont() {
		this.fontsInfo.addMyFont();
	}

	/**
	 * 增加字符串信息最后一条
	 */
	public final void addLastFont() {
		this.fontsInfo.addLastMyFont();
	}

	/**
	 * 删除整个字符串信息对象
	 */
	public final void deleteFont() {
		this.fontsInfo.deleteMyFont();
	}

	/**
	 * 增加最后一条字符串信息后取得所有字符
	 * 
	 * @return fontsInfo
	 */
	public final FontsInfo getFontsInfo() {
		// addLastMyFont runs on every call, before the same fontsInfo object is returned.
		this.fontsInfo.addLastMyFont();
		return fontsInfo;
	}

	/**
	 * 保存所有字符
	 * 
	 * @param path
	 */
	public final void save(String path) {
		this.fontsInfo.save(path);
	}

	/**
	 * 外部设置当前的所有的字符
	 * 
	 * @param fontsInfo
	 */
	public final void loadFonts(FontsInfo fontsInfo) {
		// undoing is cleared even when the argument is null; a null argument keeps the current
		// fontsInfo.
		undoing = false;
		if (fontsInfo == null)
			return;
		this.fontsInfo = fontsInfo;
		this.fontsInfo.setFirstUndoEvent(true);
		List fontList = fontsInfo.getFontList();
		Iterator fontIt = fontList.iterator();
		while (fontIt.hasNext()) {
			FontsInfo.MyFont font = (FontsInfo.MyFont) (fontIt.next());
			int spechars = font.getSpechars();
			// -1 marks a stroked character. 0 and 1 ask the host to insert a default region or a
			// new line. Any other value is skipped.
			if (spechars == -1) {
				boolean zoom = font.getZoom();
				PathInfo.MinMaxPoint minMaxPoint = font.getPathInfo()
						.getMinMaxPoint();
				// The box comes from the saved MinMaxPoint, so a commit reports the saved bounds
				// rather than touch points.
				minX = minMaxPoint.minX;
				maxX = minMaxPoint.maxX;
				minY = minMaxPoint.minY;
				maxY = minMaxPoint.maxY;
				fontPaths = this.fontsInfo.transfer(font);
				if (fontPaths == null || fontPaths.size() <= 0) {
					continue;
				}

				// Zoomed characters are drawn and committed at once. The others are drawn and kept
				// in pendingPaths with drawing and fontsPending set, so undo can draw them again
				// after erasing the bitmap.
				if (zoom) {
					Iterator it = fontPaths.iterator();
					while (it.hasNext()) {
						PathAndPaint pp = (PathAndPaint) (it.next());
						canvas.drawPath(pp.getPath(), pp.getPaint());
					}

					// 提交笔迹点
					commitPoints();
				} else {
					drawing = true;
					fontsPending = true;
					pendingPaths = new ArrayList();
					pendingPaths.addAll(fontPaths); // 复制fontPaths至pendingPaths

					Iterator it = fontPaths.iterator();
					while (it.hasNext()) {
						PathAndPaint pp = (PathAndPaint) (it.next());
						canvas.drawPath(pp.getPath(), pp.getPaint());
					}
				}
				invalidate();
			} else if (spechars == 0) {
				((FingerPaint) context).insertDefaultRegion();
			} else if (spechars == 1) {
				((FingerPaint) context).appendNewLine();
			}
		}
	}

	/**
	 * Appends the box minX, minY, maxX, maxY to pointList, copies it into strokePoints and hands
	 * that to FingerPaint. The same strokePoints list is cleared and reused on every call. The
	 * stroke paths, the bitmap and the box are then cleared, and no loaded character is pending.
	 */
	final void commitPoints() {
		// 放入minXY，maxXY据
		pointList.add(Integer.valueOf(minX));
		pointList.add(Integer.valueOf(minY));
		pointList.add(Integer.valueOf(maxX));
		pointList.add(Integer.valueOf(maxY));
		strokePoints.clear();
		for (int i = 0; i < pointList.size(); i++) {
			strokePoints.add((Integer) pointList.get(i));
		}
		drawing = false;
		touching = false;
		fontsPending = false;

		((FingerPaint) context).insertSketchRegion(strokePoints);

		paths.clear();
		pointList.clear();
		// Needs the bitmap to exist, that is, onLayout or resetBitmap has run.
		bitmap.eraseColor(Color.TRANSPARENT);
		minX = minY = Integer.MAX_VALUE;
		maxX = maxY = 0;
	}

	/**
	 * 撤消最后一条path或最后一个字符<br><br>
	 * @return FontsInfo的撤消结果
	 */
	public final int undo() {
		// A first result of 1 clears the bitmap and sets secondUndo; another 1 before the next
		// pen-down is returned as 0, unless a loaded character is still pending: that one is
		// cleared first. A result of 2 redraws the current font.
		int unDo = fontsInfo.unDo();
		// A result of 0, or a call made while undoing is set, goes to the else branch instead.
		if (unDo != 0 && !undoing) {
			if (unDo == 1 && !secondUndo) {
				touching = false;
				secondUndo = true;
				// undoing becomes true only when a loaded character is pending, which sends the
				// next undo to the else branch that drops it.
				undoing = pendingPaths != null && pendingPaths.size() > 0;
				resetBitmap();
			} else if (unDo == 1 && secondUndo) {
				unDo = 0;
			} else if (unDo == 2) {
				FontsInfo.MyFont currentFont = fontsInfo.getCurrentFont();
				secondUndo = false;
				resetBitmap();
				PathInfo.MinMaxPoint minMaxPoint = currentFont.getPathInfo()
						.getMinMaxPoint();
				// The box is restored from the current font, so a later commit reports that
				// character's bounds.
				minX = minMaxPoint.minX;
				maxX = minMaxPoint.maxX;
				minY = minMaxPoint.minY;
				maxY = minMaxPoint.maxY;
				fontPaths = fontsInfo.transfer(currentFont);
				if (fontPaths != null && fontPaths.size() > 0) {
					Iterator it = fontPaths.iterator();
					while (it.hasNext()) {
						PathAndPaint pp = (PathAndPaint) (it.next());
						canvas.drawPath(pp.getPath(), pp.getPaint());
					}
				}
			}
		} else {
			// Drops the pending paths and, if the loaded character was never committed, the whole
			// font list, then erases the bitmap.
			clearPendingPaths();
			undoing = false;
			if (fontsPending) {
				fontsInfo.getFontList().clear();
			}
			resetBitmap();
		}

		// Every branch erases the bitmap or keeps it as it was, so a pending loaded character is
		// drawn on top again. After the else branch the list is empty and nothing is drawn.
		if (pendingPaths != null && pendingPaths.size() > 0) {
			// 还原显示这个字符
			Iterator it = pendingPaths.iterator();
			while (it.hasNext()) {
				PathAndPaint pp = (PathAndPaint) (it.next());
				canvas.drawPath(pp.getPath(), pp.getPaint());
			}
		}
		invalidate();
		return unDo;
	}

	public final void clearPendingPaths() {
		// pendingPaths stays null until loadFonts first holds a character; the list is cleared in
		// place, not replaced.
		if (pendingPaths != null && pendingPaths.size() > 0) {
			pendingPaths.clear();
		}
	}

	/**
	 * 增加特殊字符信息
	 */
	public final void addSpecialFont(int spechar) {
		this.fontsInfo.addSpecharsFont(spechar);
	}

	/**
	 * 释放位图和绘图资源
	 */
	public final void release() {
		// Afterwards the view must not draw or take touches, since onDraw and onTouchEvent use
		// bitmap, currentPath and fontsInfo without null checks.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		canvas = null;
		bitmapPaint = null;
		strokePaint = null;
		outlinePaint = null;
		fontPaths = null;
		fontsInfo = null;
		paths = null;
		currentPath = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Finished strokes come from the bitmap; the stroke in progress is drawn on top from
		// currentPath until pen-up.
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawPath(currentPath, strokePaint);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = this.getRight() - this.getLeft();
		viewHeight = this.getBottom() - this.getTop();
		if (bitmap == null) {
			if (viewWidth <= 0 || viewHeight <= 0) {
				viewWidth = 640;
				viewHeight = 694;
			}
			bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);
			canvas.setBitmap(bitmap);
		} else {
			// On a later layout a bitmap of the current size is made and the old content is copied
			// at 0,0. A smaller view crops it, and a larger one leaves the new area transparent.
			Rect rect = new Rect(0, 0, viewWidth, viewHeight);
			int bmpWidth = rect.width();
			int bmpHeight = rect.height();
			if (bmpWidth <= 0 || bmpHeight <= 0) {
				bmpWidth = 640;
				bmpHeight = 694;
			}
			Bitmap newBmp = null;
			try {
				newBmp = Bitmap.createBitmap(bmpWidth, bmpHeight,
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError outer) {
				Log.v("pp", "changeBmp onLayout OutOfMemoryError");
				// On OutOfMemoryError the old bitmap and canvas are kept as they were.
				return;
			}
			// The canvas is replaced, so later strokes and commits draw into the new bitmap.
			canvas = new Canvas(newBmp);
			canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
			bitmap.recycle();
			bitmap = newBmp;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mode == 1 || mode == 2) {
			int ex = (int) e.getX();
			int ey = (int) e.getY();
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture resets both undo flags and cancels a waiting task. After a reset,
				// a first point (50,80) sets minX=maxX=50 and minY=maxY=80, because min starts at
				// Integer.MAX_VALUE and max at 0.
				drawing = true;
				touching = true;
				secondUndo = false;
				undoing = false;
				currentPath.moveTo(ex, ey);
				this.fontsInfo.start(ex, ey);
				lastX = ex;
				lastY = ey;
				if (ex < minX) {
					minX = ex;
				}
				if (ex >= maxX) {
					maxX = ex;
				}
				if (ey < minY) {
					minY = ey;
				}
				if (ey >= maxY) {
					maxY = ey;
				}

				if (timer != null) {// 笔迹输入中，取消计时任务
					timer.cancel();
					timer = null;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Midpoint smoothing: with the last point (10,20) and the new one (30,40), the
				// curve uses (10,20) as control and ends at (20,30), where the next segment
				// starts.
				midX = (lastX + ex) / 2;
				midY = (lastY + ey) / 2;
				currentPath.quadTo(lastX, lastY, midX, midY);
				this.fontsInfo.move(ex, ey); // 保存移动点
				lastX = ex;
				lastY = ey;
				if (ex < minX) {
					minX = ex;
				}
				if (ex >= maxX) {
					maxX = ex;
				}
				if (ey < minY) {
					minY = ey;
				}
				if (ey >= maxY) {
					maxY = ey;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Ends the stroke at the last touch point, filling the half segment that midpoint
				// smoothing leaves open.
				currentPath.lineTo(lastX, lastY);
				// commit the path to our offscreen
				if (lastY >= 0 && lastY <= viewHeight) {
					// The points are recorded only when the last y lies between 0 and viewHeight;
					// the stroke is drawn either way.
					this.fontsInfo
							.end(lastX, lastY, strokePaint.getColor());
				}
				canvas.drawPath(currentPath, strokePaint);
				// kill this so we don't double draw
				paths.add(new Path(currentPath));
				currentPath.reset();

				invalidate();
				// The cast needs the context to be a FingerPaint; only a mode of "1" schedules the
				// timer.
				boolean autoRecognize = "1".equals(((FingerPaint) context).getMode());// 文字识别是/否开启
				if (autoRecognize) {
					startTimer();
				}
				break;
			}
		} else {
			// Other modes get View's default handling; the drawing modes always consume the event.
			return super.onTouchEvent(e);
		}
		return true;
	}
}
