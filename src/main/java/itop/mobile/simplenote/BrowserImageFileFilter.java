package itop.mobile.simplenote;

import java.io.File;
import java.io.FileFilter;

final class BrowserImageFileFilter implements FileFilter {

	/**
	 * 内部窗口对象
	 */
	private BrowserActivity browserActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	BrowserImageFileFilter(BrowserActivity activity) {
		this.browserActivity = activity;
	}
	
	/**
	 * find() matches pattern anywhere in the file name, not necessarily the whole name.
	 */
	@Override
	public boolean accept(File pathname) {
		// 匹配文件名符合规则的非目录文件
		return (pathname.isDirectory() ? false
				: browserActivity.pattern.matcher(pathname.getName()).find());
	}

}
