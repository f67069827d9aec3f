/*
 * Stand-in for the Weibo SDK's exception (obfuscated name "f").
 */
package com.weibo.sdk.android;

public class f extends Exception {
    public f(String message) {
        super(message);
    }
}
