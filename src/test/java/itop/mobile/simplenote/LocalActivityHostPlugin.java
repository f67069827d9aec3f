/*
 * Turns off one SDK sandbox feature flag before each test's application starts. It wraps the real
 * flag implementation in a fake, forces FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT to false, and
 * installs that fake where Flags reads from, so every other flag still gives the real answer.
 */
package itop.mobile.simplenote;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setup: on SDK 35 ActivityThread.performLaunchActivity asks the package manager about the SDK
 * sandbox, which Robolectric does not support, so LocalActivityManager (the tabs of
 * SimpleNoteActivityGroup) can't start a child. The flag guarding that question is turned off for
 * every test.
 */
public final class LocalActivityHostPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // FEATURE_FLAGS is a static field, so it is replaced by reflection, and the swap holds for
        // the rest of the test's process.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }
}
