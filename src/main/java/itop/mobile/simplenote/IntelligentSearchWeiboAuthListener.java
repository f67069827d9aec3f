package itop.mobile.simplenote;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.i;

final class IntelligentSearchWeiboAuthListener implements i {

    private IntelligentSearchActivity activity;

    IntelligentSearchWeiboAuthListener(IntelligentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Bundle values) {
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        IntelligentSearchActivity.weiboToken = new g(token, expiresIn);
        if (IntelligentSearchActivity.weiboToken.a()) {
            IntelligentSearchActivity.shareToWeibo(this.activity);
        }
    }

    @Override
    public final void a(e e) {
        Toast.makeText(this.activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a() {
        Toast.makeText(this.activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(f e) {
        Toast.makeText(this.activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

}
