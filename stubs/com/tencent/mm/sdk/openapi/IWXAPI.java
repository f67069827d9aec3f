/*
 * Stand-in for the WeChat SDK's API handle IWXAPI (obfuscated name "d"): it registers the app id
 * and keeps each request sent in SENT, where a test can read it.
 */
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {

    public static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();

    private final String appId;
    private boolean registered;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    /** Registers the app with WeChat. */
    public boolean registerApp(String appId) {
        registered = appId != null && appId.equals(this.appId);
        return registered;
    }

    /** Sends a request; refused until the app is registered. */
    public boolean sendReq(SendMessageToWX.Req request) {
        if (!registered || request == null || request.message == null || request.message.mediaObject == null) {
            return false;
        }
        synchronized (SENT) {
            SENT.add(request);
        }
        return true;
    }
}
