/*
 * Stand-in for the WeChat SDK's API factory (obfuscated name "c"); WeChat can't be had here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class c {
    /** Gives the API handle for an app id. */
    public static d a(Context context, String appId) {
        return new d(appId);
    }
}
