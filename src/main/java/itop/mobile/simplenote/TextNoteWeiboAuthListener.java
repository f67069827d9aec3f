/*
 * Receives the outcome of Weibo authorisation started from TextNoteDetailActivity. On success it
 * builds an access token from the returned bundle, stores it in the activity's static weiboToken
 * and then calls the static shareToWeibo; exception, error and cancel each only show a long toast.
 */
package itop.mobile.simplenote;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * 发送到微博的认证接口
 * 
 */
final class TextNoteWeiboAuthListener implements WeiboAuthListener{
    private TextNoteDetailActivity activity;
    
    TextNoteWeiboAuthListener(TextNoteDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onWeiboException(WeiboException e) {
        // The toasts use the application context, so they do not rely on the activity's window.
        Toast.makeText(activity.getApplicationContext(),
                "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(WeiboDialogError e) {
        Toast.makeText(activity.getApplicationContext(),
                "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Bundle values) {
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        // The token goes into a static field, so every instance of TextNoteDetailActivity sees the
        // same value.
        TextNoteDetailActivity.weiboToken = new Oauth2AccessToken(
                token, expires_in);
        // shareToWeibo runs only when isSessionValid() on the new object returns true; otherwise this
        // callback does nothing more.
        if (TextNoteDetailActivity.weiboToken.isSessionValid()) {
            TextNoteDetailActivity.shareToWeibo(activity);
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel",
                Toast.LENGTH_LONG).show();
    }
}
