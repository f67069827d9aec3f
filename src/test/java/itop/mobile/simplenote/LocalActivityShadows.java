/*
 * Two Robolectric shadows keep the framework's answer when there is one and otherwise read what
 * LocalActivityManager set up. With them, activities hosted as tabs of an ActivityGroup can find
 * their parent, and the group can find the child it is showing.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setup (robolectric.properties): Robolectric's getParent() and ActivityGroup.getCurrentActivity()
 * ignore what LocalActivityManager does; these fall back to it, as Android does.
 */
public final class LocalActivityShadows {
    @Implements(Activity.class)
    public static class Child extends ShadowActivity {
        @RealObject private Activity real;

        @Implementation
        @Override
        protected Activity getParent() {
            Activity parent = super.getParent();
            // When Robolectric reports no parent, the result falls back to the activity's own
            // mParent field, read by reflection.
            return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
        }
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivityGroup {
        @RealObject private ActivityGroup real;

        @Implementation
        @Override
        protected Activity getCurrentActivity() {
            Activity current = super.getCurrentActivity();
            // When Robolectric tracks no current child, the group's LocalActivityManager is asked
            // for the child it has resumed.
            return current != null ? current : real.getLocalActivityManager().getCurrentActivity();
        }
    }
}
