/*
 * Stand-in for the WeChat SDK's bitmap helper (obfuscated name "platformtools.b").
 */
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class b {
    /** The bitmap's bytes, as PNG. */
    public static byte[] a(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
