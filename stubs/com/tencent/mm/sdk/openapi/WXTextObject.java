/*
 * Stand-in for the WeChat SDK's text message object.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
