/*
 * Entry point for update lookups. It owns one UpdateInfoFetcher built for the request URL and
 * forwards package queries to it. It returns null for an empty package name or when the fetcher
 * finds nothing.
 */
package itop.mobile.simplenote.softupdate;

import android.text.TextUtils;

/**
 * 软件统一更新Url地址请求入口。
 */
public final class UpdateChecker {

	private String url = null;
	private UpdateInfoFetcher infoFetcher = null;
	
	public UpdateChecker (String requestUrl) {
	
		url = requestUrl;
		if (null == infoFetcher) {
			infoFetcher = new UpdateInfoFetcher (url);
		}
	}
	
	/**
	 * 根据包名获取更新部件包的下载地址和更新版本信息。
	 * 
	 * @param packageName 待查询的软件包名。
	 * 
	 * @return SoftUpdateInfo 指定升级部件的下载地址、更新版本等信息实例。
	 */
	public final SoftUpdateInfo getUpdateInfo (String packageName) {
	
		SoftUpdateInfo info = null;
		if (! TextUtils.isEmpty (packageName) ) {		
			if (null == infoFetcher) {
				infoFetcher = new UpdateInfoFetcher (url);
			}
			info = infoFetcher.fetchUpdateInfo (packageName);
		}
		return info;
	}
}
