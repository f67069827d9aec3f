package itop.mobile.simplenote;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * 微博认证监听器
 */
final class IntelligentDetailWeiboAuthListener implements WeiboAuthListener {

	/**
	 * 微博认证成功处理
	 * @param values 认证结果
	 */
	@Override
	public void onComplete(final Bundle values) {
		// 从Bundle中解析Token
		String token = values.getString("access_token");
		// Token and expiry arrive as strings under "access_token" and "expires_in". The new token
		// replaces the static one shared by every IntelligentDetailActivity.
		String expires_in = values.getString("expires_in");
		IntelligentDetailActivity.weiboToken = new Oauth2AccessToken(token, expires_in);
		// shareToWeibo runs only when weiboToken.isSessionValid() returns true. Otherwise nothing is
		// shown.
		if (IntelligentDetailActivity.weiboToken.isSessionValid()) {
			// 执行认证成功后的处理
			IntelligentDetailActivity.shareToWeibo(detailActivity);
		}
	}
	
	/**
	 * 认证失败处理
	 * @param e 错误信息
	 */
	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(detailActivity.getApplicationContext(),
				"Auth error : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 取消认证处理
	 */
	@Override
	public void onCancel() {
		Toast.makeText(detailActivity.getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 认证出错处理
	 * @param e 错误
	 */
	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(detailActivity.getApplicationContext(),
				"Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 内部窗口对象
	 */
	private IntelligentDetailActivity detailActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	IntelligentDetailWeiboAuthListener(IntelligentDetailActivity activity) {
		this.detailActivity = activity;
	}
}
