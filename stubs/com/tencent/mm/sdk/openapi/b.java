/*
 * Stand-in for the WeChat SDK's send request (obfuscated name "b").
 */
package com.tencent.mm.sdk.openapi;

public class b {
    /** Transaction name. */
    public String a;
    /** The message. */
    public WXMediaMessage b;
}
