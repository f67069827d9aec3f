/*
 * Handles taps on BrowserActivity's image grid. Outside select mode, a tap opens the tapped
 * picture in FingerPaint inside the parent activity group. In select mode, a tap deletes the
 * thumbnail and its sibling files, shows a toast for the result and reloads the grid.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

/**
 * 图片浏览器条目单击监听器
 */
final class BrowserItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 内部窗口对象
	 */
	private BrowserActivity browserActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	BrowserItemClickListener(BrowserActivity activity) {
		this.browserActivity = activity;
	}
	
	/**
	 * 正常模式下打开选中的便签，选择模式下删除选中的便签
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedPosition keeps the tapped position, and select mode reads the path back from it.
		browserActivity.selectedPosition = position;
		
		if (!browserActivity.selectMode) {
			// 正常模式下，记录当前的位置坐标，并根据当前所处模式启动编辑窗口
			if (browserActivity.imagePaths.size() <= 0) {
				return;
			}
			
			String path = (String) browserActivity.imagePaths.get(position);
			if (TextUtils.isEmpty(path) || path == null) {		
				return;
			}				
				
			// 运行并启动画图功能
	    	Intent intent = new Intent(browserActivity, FingerPaint.class);
			intent.putExtra("finger_paint_income_flag", "page_income_browser");
			intent.putExtra("path_image_view_browser", path);		
			((SimpleNoteActivityGroup)browserActivity.getParent()).startChildActivity(intent);
		} else {
			String path = (String) browserActivity.imagePaths.get(browserActivity.selectedPosition);
			if (TextUtils.isEmpty(path) || path == null) {	
				return;
			}		
			
			// Sibling names come from replacing every "thumbnail" in the path. For example, a path
			// ending thumbnail/a.jpg yields saver/a.jpg and background/a.jpg, and the path-info
			// name also swaps ".jpg" for ".pathinfo", giving fontsInfo/a.pathinfo.
			String saverName = path.replace("thumbnail", "saver");
			String fontsInfoName = path.replace("thumbnail", "fontsInfo");
			String backName = path.replace("thumbnail", "background");
			String pathInfoName = fontsInfoName.replace(".jpg", ".pathinfo");
				
			File file = new File(path);
			File saverFile = new File(saverName);
			File pathInfoFile = new File(pathInfoName);
			File backgroundFile = new File(backName);
			try{
				// 删除对应的文件，结果取最后一个被删除文件的删除结果
				boolean result = false;
				if (file.isFile() && file.exists()) {
					result  = file.delete();
				}	
				if (saverFile.isFile() && saverFile.exists()) {
					result = saverFile.delete();
				}
				if (pathInfoFile.isFile() && pathInfoFile.exists()) {
					result = pathInfoFile.delete();
				}
				if (backgroundFile.isFile() && backgroundFile.exists()) {
					result = backgroundFile.delete();
				}
				
				// Files that are absent leave result unchanged, so the success toast reflects only
				// the last file that existed. If none existed, result stays false and the fail
				// toast shows.
				if (result) {
					Toast.makeText(browserActivity, 
							browserActivity.getString(R.string.img_note_del_success), 
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(browserActivity, 
							browserActivity.getString(R.string.img_note_del_fail),
							Toast.LENGTH_SHORT).show();
				}			
				// Reloading after either toast makes the grid show whatever files remain.
				browserActivity.reloadImages();
			} catch (Exception e) {
				Toast.makeText(browserActivity, 
						browserActivity.getString(R.string.img_note_exception_del),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
