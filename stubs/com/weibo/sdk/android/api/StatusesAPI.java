/*
 * Stand-in for the Weibo SDK's status API StatusesAPI (obfuscated name "b.a_2"), a share service
 * that can't be had here: it keeps each post in POSTED, where a test can read it, and answers the
 * listener.
 */
package com.weibo.sdk.android.api;

import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {

    /** Each post as {text, imagePath}; imagePath is null for a text post. */
    public static final List<String[]> POSTED = new ArrayList<String[]>();

    private final Oauth2AccessToken token;

    public StatusesAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    /** Posts a text. */
    public void update(String text, RequestListener listener) {
        upload(text, null, listener);
    }

    /** Posts a text with an image file; fails when there is nothing to post or no valid session. */
    public void upload(String text, String imagePath, RequestListener listener) {
        if ((TextUtils.isEmpty(text) && TextUtils.isEmpty(imagePath)) || token == null
                || !token.isSessionValid()) {
            listener.onError();
            return;
        }
        synchronized (POSTED) {
            POSTED.add(new String[] {text, imagePath});
        }
        listener.onComplete();
    }
}
