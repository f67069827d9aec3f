/*
 * Stand-in for the Weibo SDK's request listener RequestListener (obfuscated name "net.e").
 */
package com.weibo.sdk.android.net;

public interface RequestListener {
    /** The request succeeded. */
    void onComplete();

    /** The request failed. */
    void onError();
}
