package itop.mobile.simplenote;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.i;

/**
 * 微博认证监听器
 */
final class TextNoteListWeiboAuthListener implements i {

	/**
	 * 微博认证成功处理
	 * @param values 认证结果
	 */
	@Override
	public void a(final Bundle values) {
		// 从Bundle中解析Token
		String token = values.getString("access_token");
		// Token and expiry arrive as strings under "access_token" and "expires_in". The new token
		// replaces the static one shared by every TextNoteActivity.
		String expires_in = values.getString("expires_in");
		TextNoteActivity.weiboToken = new g(token, expires_in);
		// shareToWeibo runs only when weiboToken.a() returns true. Otherwise nothing is shown.
		if (TextNoteActivity.weiboToken.a()) {
			// 执行认证成功后的处理
			noteActivity.shareToWeibo();
		}
	}
	
	/**
	 * 认证失败处理
	 * @param e 错误信息
	 */
	@Override
	public void a(e e) {
		Toast.makeText(noteActivity.getApplicationContext(),
				"Auth error : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 取消认证处理
	 */
	@Override
	public void a() {
		Toast.makeText(noteActivity.getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 认证出错处理
	 * @param e 错误
	 */
	@Override
	public void a(f e) {
		Toast.makeText(noteActivity.getApplicationContext(),
				"Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 内部窗口对象
	 */
	private TextNoteActivity noteActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	TextNoteListWeiboAuthListener(TextNoteActivity activity) {
		this.noteActivity = activity;
	}
}
