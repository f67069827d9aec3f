/*
 * Stand-in for the Weibo SDK's access token (obfuscated name "g"): a token and its expiry.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class g {

    public final String token;
    private final long expiresAt;

    /** expiresIn: seconds from now, as the sign-in bundle gives it. */
    public g(String token, String expiresIn) {
        this.token = token;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        this.expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    /** Whether the session is valid: a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }
}
