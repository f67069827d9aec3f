/*
 * Kinds of update request; UpdateInfoFetcher builds a query only for UPDATA_SOFT.
 */
package itop.mobile.simplenote.softupdate;

/**
 * 软件更新部件类型。
 */
enum UpdateType {
	UPDATA_SOFT,
	DOWNLOAD_THEME
}
