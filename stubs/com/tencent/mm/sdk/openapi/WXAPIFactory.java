/*
 * Stand-in for the WeChat SDK's API factory WXAPIFactory (obfuscated name "c"); WeChat can't be
 * had here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /** Gives the API handle for an app id. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(appId);
    }
}
