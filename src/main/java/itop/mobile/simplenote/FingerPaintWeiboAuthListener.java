/*
 * Receives the result of Weibo OAuth authorization for the drawing screen. On success it builds an
 * access token from the access_token and expires_in values, stores it in FingerPaint's static
 * field, and shares the drawing only when the session is valid. An error, a cancellation or an SDK
 * exception each shows a long toast.
 */
package itop.mobile.simplenote;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class FingerPaintWeiboAuthListener implements WeiboAuthListener {

    private FingerPaint activity;

    FingerPaintWeiboAuthListener(FingerPaint activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bundle values) {
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        // The token field is static, so it outlives this activity instance and is shared by every
        // FingerPaint.
        FingerPaint.weiboToken = new Oauth2AccessToken(token, expiresIn);
        if (FingerPaint.weiboToken.isSessionValid()) {
            this.activity.shareToWeibo();
        }
    }

    @Override
    public final void onError(WeiboDialogError e) {
        Toast.makeText(this.activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCancel() {
        Toast.makeText(this.activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        Toast.makeText(this.activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

}
