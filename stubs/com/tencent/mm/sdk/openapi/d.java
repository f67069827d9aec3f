/*
 * Stand-in for the WeChat SDK's API handle (obfuscated name "d"): it registers the app id and keeps
 * each request sent in SENT, where a test can read it.
 */
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

public class d {

    public static final List<b> SENT = new ArrayList<b>();

    private final String appId;
    private boolean registered;

    d(String appId) {
        this.appId = appId;
    }

    /** Registers the app with WeChat. */
    public boolean a(String appId) {
        registered = appId != null && appId.equals(this.appId);
        return registered;
    }

    /** Sends a request; refused until the app is registered. */
    public boolean a(b request) {
        if (!registered || request == null || request.b == null || request.b.mediaObject == null) {
            return false;
        }
        synchronized (SENT) {
            SENT.add(request);
        }
        return true;
    }
}
