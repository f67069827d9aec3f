/*
 * Stand-in for the Weibo SDK's sign-in error (obfuscated name "e").
 */
package com.weibo.sdk.android;

public class e extends Exception {
    public e(String message) {
        super(message);
    }
}
