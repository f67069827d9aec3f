/*
 * Stand-in for the WeChat SDK's message.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** What a message carries: a text or an image. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public byte[] thumbData;
    public String description;
}
