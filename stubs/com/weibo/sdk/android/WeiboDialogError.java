/*
 * Stand-in for the Weibo SDK's sign-in error WeiboDialogError (obfuscated name "e").
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
    public WeiboDialogError(String message) {
        super(message);
    }
}
