package itop.mobile.simplenote;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.i;

/**
 * 简约邮件查看发微博认证接口的实现者
 * 
 */
final class SimpleMailWeiboAuthListener implements i {
    private SimpleMailDetailActivity activity;

    SimpleMailWeiboAuthListener(SimpleMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle values) {
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        // The result goes into a static field of SimpleMailDetailActivity, so it is shared by
        // every instance and outlives this listener.
        SimpleMailDetailActivity.weiboToken = new g(token,
                expires_in);
        // sendWeibo runs only when a() on the new object returns true; otherwise this callback does
        // nothing more.
        if (SimpleMailDetailActivity.weiboToken.a()) {                        
            activity.sendWeibo();
        }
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
    public void a() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel",
                Toast.LENGTH_LONG).show();
    }
}
