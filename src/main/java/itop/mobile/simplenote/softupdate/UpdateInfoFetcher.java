/*
 * Builds an update query for one package, sends it through ApiRequest and turns the first item of
 * the reply into a SoftUpdateInfo. The query is the RequestHeader query string for procType 1 and
 * cmdType 1, followed by package=name. It returns null for an empty name, a failed request, a
 * result code of "0" or an empty item list.
 */
package itop.mobile.simplenote.softupdate;

import android.text.TextUtils;

import itop.mobile.simplenote.model.ApiRequest;
import itop.mobile.simplenote.model.RequestHeader;

import java.util.List;

/**
 * 软件更新包信息获取器。
 */
public final class UpdateInfoFetcher {

	private String url = null;
	private ApiRequest httpClient = null;
	
	public UpdateInfoFetcher (String requestUrl) {
	
		url = requestUrl;
		if (! TextUtils.isEmpty (url) ) {
			if (null == httpClient) {
				httpClient = new ApiRequest (url);
			}
		}
	}
	
	/**
	 * 根据包名获取更新部件包的下载地址和更新版本信息。
	 * 
	 * @param packName 待查询的软件包名。
	 * 
	 * @return SoftUpdateInfo 指定升级部件的下载地址、更新版本等信息实例。
	 */
	public final SoftUpdateInfo fetchUpdateInfo (String packName) {
		
		SoftUpdateInfo info = null;
		if (TextUtils.isEmpty (packName) ) {
			return info;
		}
		String commandType = null;	
		// type is fixed to UPDATA_SOFT, so only that branch runs. DOWNLOAD_THEME would leave
		// commandType null, and the method would return null.
		UpdateType type = UpdateType.UPDATA_SOFT;
		if (null != type) {
			switch (type) {
				case UPDATA_SOFT:
						RequestHeader header = new RequestHeader ( );
						header.procType = "1";
						header.cmdType = "1";
						commandType = header.toQueryString ( );
						break;
				case DOWNLOAD_THEME:					
						break;
				default:
						break;
			}
		}		
		if (TextUtils.isEmpty (commandType) ) {
			return info;
		}
		SoftUpdateInfo upateInfo = new SoftUpdateInfo ( );
		upateInfo.packageName = packName;
		StringBuilder sb = new StringBuilder (commandType + "&");
		StringBuilder infoSb = new StringBuilder ("");
		// width and height are added only when status or mode is positive on the freshly built
		// SoftUpdateInfo. The trailing ampersand is then trimmed, so "package=a.b&" becomes
		// "package=a.b".
		if (! TextUtils.isEmpty (upateInfo.packageName) ) {
			infoSb.append ("package=").append (upateInfo.packageName.trim ( ) ).append ("&");
		}
		if (upateInfo.status > 0) {
			infoSb.append ("width=").append (upateInfo.status).append ("&");
		}
		if (upateInfo.mode > 0) {
			infoSb.append ("height=").append (upateInfo.mode);
		}
		String infoStr = infoSb.toString ( );
		if (TextUtils.isEmpty (infoStr) ) {
			infoStr = null;
		}
		else if (infoStr.endsWith ("&")) {
			infoStr = infoStr.substring (0, infoStr.length ( ) - 1);
		}
		String request = sb.append (infoStr).toString ( );
		if (TextUtils.isEmpty (request) ) {
			return info;
		}
		if (null == httpClient) {
			//传入具体请求Url地址
			httpClient = new ApiRequest (url);
		}
		if (httpClient.request (request) ) {
			RequestHeader headerEntity = httpClient.getResult ( );
			// A result of "0" means no update, and only the first item's key-value pairs are
			// parsed.
			if (null != headerEntity && ! TextUtils.equals (headerEntity.result, "0") ) {
				List valueList = httpClient.getItems ( );
				if (null != valueList && ! valueList.isEmpty ( ) ) {
					List keyValuePairs = (List) valueList.get (0);
					if (null != keyValuePairs && ! keyValuePairs.isEmpty ( ) ) {
						info = new SoftUpdateInfo ( ).fromPairs (keyValuePairs);
					}
				}
			}
		}
		return info;
	}
}
