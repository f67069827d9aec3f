/*
 * Stand-in for the WeChat SDK's bitmap helper (obfuscated name "platformtools.b"; its name in the
 * SDK is not known here, so it has a descriptive one).
 */
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    /** The bitmap's bytes, as PNG. */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
