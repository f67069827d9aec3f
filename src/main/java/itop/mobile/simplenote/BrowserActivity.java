/*
 * Shows the image files from FileHelper.thumbnailDir in a grid, with names in descending order.
 * onCreate builds the grid's adapter over imagePaths and calls reloadImages, which starts
 * BrowserLoadThread; loadImagePaths builds the sorted path list. Back first leaves delete mode
 * when selectMode is on, otherwise it hands control to the parent SimpleNoteActivityGroup.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.LinearLayout;

import itop.mobile.simplenote.adapter.ThumbnailAdapter;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.view.TopFunButton;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 图片浏览界面
 */
public class BrowserActivity extends Activity {
	
	// 空白页面布局对象
	LinearLayout emptyPromptLayout = null;
	// 空白页面添加笔记按钮
	private TopFunButton addButton = null;
	// 缩略图表格对象
	GridView thumbnailGrid = null;
	// 缩略图适配器
	ThumbnailAdapter imageAdapter = null;
	// 缩略图文件地址列表
	List imagePaths = null;

	/**
	 * 是否处于删除模式
	 */
	boolean selectMode = false;
	int selectedPosition = 0;

	/**
	 * 消息处理句柄
	 */
	Handler handler = new BrowserHandler(this);
	
	/**
	 * Matches names ending in ".jpg" in any letter case, such as "a.JPG", but not "a.jpeg".
	 */
	Pattern pattern = Pattern.compile("\\.jpg$", Pattern.CASE_INSENSITIVE);
	
	/**
 	 * 过滤文件类型
 	 */
 	FileFilter imageFileFilter = new BrowserImageFileFilter(this);

	/**
	 * 加载缩略图列表
	 */
	final void reloadImages() {
		Thread t = new BrowserLoadThread(this);
		t.start();
	}

	/**
	 * 读取图片目录中的文件，按文件名倒序排列
	 */
	static List loadImagePaths(BrowserActivity activity) {
		// A new list is filled here; BrowserHandler puts it into imagePaths on the UI thread, which
		// the grid reads. When the directory is missing or cannot be listed, listFiles returns null
		// and the list stays empty.
		List imagePaths = new ArrayList();
		// The activity's imageFileFilter decides which files are listed.
		File[] files = new File(FileHelper.thumbnailDir).listFiles(activity.imageFileFilter);
		if (files != null) {
			for (File file : files) {
				String path = file.getPath();
				imagePaths.add(path);
			}
			// Sorting then reversing gives descending string order over the full paths: "a.jpg",
			// "c.jpg", "b.jpg" end up as c, b, a.
			Collections.sort(imagePaths);
			Collections.reverse(imagePaths);
		}
		return imagePaths;
	}

	@Override
	public void onBackPressed() {
		// In delete mode, back only leaves that mode: the value returned by toggleDeleteMode
		// becomes the new selectMode, and the grid is reloaded.
		if (selectMode) {
			selectMode = imageAdapter.toggleDeleteMode();
			reloadImages();
		} else {
			((SimpleNoteActivityGroup) this.getParent()).uploadDailyStats();
			if (!SimpleNoteActivityGroup.isShortcutFlagOn()) {
				((SimpleNoteActivityGroup) this.getParent()).showShortcutDialog();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * 创建界面对象
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		
		emptyPromptLayout = (LinearLayout)findViewById(R.id.img_empty_promot_id);
		addButton = (TopFunButton)findViewById(R.id.empty_add_btn_id);
		addButton.setBackgrounds(R.drawable.write_empty_btn_height,
				R.drawable.write_empty_btn);
		thumbnailGrid = (GridView)findViewById(R.id.thumbnail_gridview_id);
		// A zero cache colour hint and a transparent selector stop the grid from drawing a
		// coloured background or a highlight behind items.
		thumbnailGrid.setCacheColorHint(0);
		thumbnailGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		if (imagePaths == null) {
			imagePaths = new ArrayList();			
		}
		imageAdapter = new ThumbnailAdapter(getApplicationContext(), imagePaths);
		thumbnailGrid.setAdapter(imageAdapter);
		
		addButton.setOnClickListener(new BrowserCreateNoteClickListener(this));
		thumbnailGrid.setOnItemLongClickListener(new BrowserItemLongClickListener(this));
		thumbnailGrid.setOnItemClickListener(new BrowserItemClickListener(this));
		
		reloadImages();
	}

	@Override
	protected void onDestroy() {
		// Views, adapter and path list are released when the activity is destroyed.
		if (thumbnailGrid != null) {
			thumbnailGrid = null;
		}
		if (imageAdapter != null) {
			imageAdapter = null;
		}
		if (imagePaths != null) {
			imagePaths = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
