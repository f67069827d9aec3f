/*
 * Stand-in for the Weibo SDK's client (obfuscated name "h"), a sign-in service that can't be had
 * here. It signs in at once: the listener receives a fresh token bundle that g accepts as valid.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class h {

    /** Seconds that a token of this stand-in stays valid. */
    static final long EXPIRES_IN = 24 * 60 * 60;

    public final String appKey;
    public final String redirectUrl;

    private h(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    /** Gives the client for an app key and redirect address. */
    public static h a(String appKey, String redirectUrl) {
        return new h(appKey, redirectUrl);
    }

    /** Authorizes: answers the listener with access_token and expires_in. */
    public void a(Context context, i listener) {
        Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        listener.a(values);
    }
}
