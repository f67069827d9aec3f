/*
 * Stand-in for the Weibo SDK's status API (obfuscated name "b.a_2"), a share service that can't be
 * had here: it keeps each post in POSTED, where a test can read it, and answers the listener.
 */
package com.weibo.sdk.android.b;

import android.text.TextUtils;

import com.weibo.sdk.android.g;
import com.weibo.sdk.android.net.e;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** Each post as {text, imagePath}; imagePath is null for a text post. */
    public static final List<String[]> POSTED = new ArrayList<String[]>();

    private final g token;

    public a_2(g token) {
        this.token = token;
    }

    /** Posts a text. */
    public void a(String text, e listener) {
        a(text, null, listener);
    }

    /** Posts a text with an image file; fails when there is nothing to post or no valid session. */
    public void a(String text, String imagePath, e listener) {
        if ((TextUtils.isEmpty(text) && TextUtils.isEmpty(imagePath)) || token == null || !token.a()) {
            listener.b();
            return;
        }
        synchronized (POSTED) {
            POSTED.add(new String[] {text, imagePath});
        }
        listener.a();
    }
}
