/*
 * Stand-in for the WeChat SDK's send request SendMessageToWX.Req (obfuscated name "b").
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req {
        /** Transaction name. */
        public String transaction;
        /** The message. */
        public WXMediaMessage message;
    }
}
