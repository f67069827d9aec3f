package itop.mobile.simplenote.util;

import java.io.File;
import java.nio.file.Path;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.TempDirectory;

/**
 * FileHelper reads the external storage folder once per JVM, Robolectric gives each test a new one:
 * every test gets the same folder (removed at exit), emptied before it starts.
 */
public final class SameExternalStoragePlugin implements TestEnvironmentLifecyclePlugin {
    private static Path dir;

    private static void empty(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            empty(children[i]);
            children[i].delete();
        }
    }

    @Override
    public void onSetupApplicationState() {
        if (dir == null) {
            dir = new TempDirectory("simplenote-external").getBasePath();
        }
        empty(dir.toFile());
        ShadowEnvironment.setExternalStorageDirectory(dir);
    }
}
