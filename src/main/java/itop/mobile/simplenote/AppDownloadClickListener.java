/*
 * Dialog button handler that picks a download address string resource by package name and hands it
 * to the activity's openUrl. The activity's own package maps to one resource and four fixed
 * package names each map to their own; any other name leaves the address null.
 */
package itop.mobile.simplenote;

import android.content.DialogInterface;

final class AppDownloadClickListener implements DialogInterface.OnClickListener {
	
	private OverTurnOnAppActivity activity;
	private final String pkgName;
	
	AppDownloadClickListener(OverTurnOnAppActivity act, String pkgName) {
		this.activity = act;
		this.pkgName = pkgName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String url = null;
		if (activity.getPackageName().equals(pkgName)) {
			url = activity.getResources().getString(R.string.soft_company_netaddress);
		} else if ("com.tencent.mm".equals(pkgName)) {
			url = activity.getResources().getString(R.string.dowload_url_weixin);
		} else if ("com.tencent.mobileqq".equals(pkgName)) {
			url = activity.getResources().getString(R.string.dowload_url_qq);
		} else if ("com.sina.weibo".equals(pkgName)) {
			url = activity.getResources().getString(R.string.dowload_url_sinaweibo);
		} else if ("com.iflytek.viafly".equals(pkgName)) {
			url = activity.getResources().getString(R.string.dowload_url_viafly);
		}
		// Runs for every button index, since which is never consulted, and null is passed on when
		// no branch matched.
		activity.openUrl(url);
	}

}
