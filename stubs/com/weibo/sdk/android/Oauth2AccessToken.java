/*
 * Stand-in for the Weibo SDK's access token Oauth2AccessToken (obfuscated name "g"): a token and
 * its expiry.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

    public final String token;
    private final long expiresAt;

    /** expiresIn: seconds from now, as the sign-in bundle gives it. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        this.expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    /** Whether the session is valid: a token that has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }
}
