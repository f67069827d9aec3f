package itop.mobile.simplenote;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.i;

/**
 * 发送到微博的认证接口
 * 
 */
final class TextNoteWeiboAuthListener implements i{
    private TextNoteDetailActivity activity;
    
    TextNoteWeiboAuthListener(TextNoteDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(f e) {
        Toast.makeText(activity.getApplicationContext(),
                "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(e e) {
        Toast.makeText(activity.getApplicationContext(),
                "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(Bundle values) {
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        // The result goes into a static field of TextNoteDetailActivity, so it is shared by every
        // instance and outlives this listener.
        TextNoteDetailActivity.weiboToken = new g(
                token, expires_in);
        // shareToWeibo runs only when a() on the new object returns true; otherwise this
        // callback does nothing more.
        if (TextNoteDetailActivity.weiboToken.a()) {
            TextNoteDetailActivity.shareToWeibo(activity);
        }
    }

    @Override
    public void a() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel",
                Toast.LENGTH_LONG).show();
    }
}
