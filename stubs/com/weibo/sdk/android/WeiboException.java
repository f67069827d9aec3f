/*
 * Stand-in for the Weibo SDK's exception WeiboException (obfuscated name "f").
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
