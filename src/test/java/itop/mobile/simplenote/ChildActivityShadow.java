package itop.mobile.simplenote;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setup (robolectric.properties): Robolectric's getParent() ignores the parent that
 * LocalActivityManager hands to a child activity; this one falls back to it, as Android does.
 */
@Implements(Activity.class)
public class ChildActivityShadow extends ShadowActivity {
    @RealObject private Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
    }
}
