/*
 * Stand-in for the Weibo SDK's request listener (obfuscated name "net.e").
 */
package com.weibo.sdk.android.net;

public interface e {
    /** The request succeeded. */
    void a();

    /** The request failed. */
    void b();
}
