/*
 * Stand-in for the Weibo SDK's sign-in listener (obfuscated name "i").
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface i {
    /** Signed in: the bundle holds access_token and expires_in. */
    void a(Bundle values);

    /** Sign-in failed with the SDK's error. */
    void a(e error);

    /** Sign-in failed with the SDK's exception. */
    void a(f error);

    /** Sign-in cancelled. */
    void a();
}
