/*
 * Stand-in for the Weibo SDK's sign-in listener WeiboAuthListener (obfuscated name "i").
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    /** Signed in: the bundle holds access_token and expires_in. */
    void onComplete(Bundle values);

    /** Sign-in failed with the SDK's error. */
    void onError(WeiboDialogError error);

    /** Sign-in failed with the SDK's exception. */
    void onWeiboException(WeiboException error);

    /** Sign-in cancelled. */
    void onCancel();
}
