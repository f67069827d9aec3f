/*
 * Stand-in for the WeChat SDK's image message object.
 */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
