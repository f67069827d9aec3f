/*
 * Stand-in for the Weibo SDK's client Weibo (obfuscated name "h"), a sign-in service that can't be
 * had here. It signs in at once: the listener receives a fresh token bundle that Oauth2AccessToken
 * accepts as valid.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class Weibo {

    /** Seconds that a token of this stand-in stays valid. */
    static final long EXPIRES_IN = 24 * 60 * 60;

    public final String appKey;
    public final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    /** Gives the client for an app key and redirect address. */
    public static Weibo getInstance(String appKey, String redirectUrl) {
        return new Weibo(appKey, redirectUrl);
    }

    /** Authorizes: answers the listener with access_token and expires_in. */
    public void authorize(Context context, WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        listener.onComplete(values);
    }
}
