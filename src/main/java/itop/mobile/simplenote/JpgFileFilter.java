/*
 * File filter that keeps only non-directory files whose names match the activity group's
 * jpgPattern. The pattern is read from the group on every call, so it must be set before any
 * listing.
 */
package itop.mobile.simplenote;

import java.io.File;
import java.io.FileFilter;

final class JpgFileFilter implements FileFilter {
    private SimpleNoteActivityGroup activityGroup;

    JpgFileFilter(SimpleNoteActivityGroup subActivity) {
        activityGroup = subActivity;
    }

    public final boolean accept(File file) {
        // Directories are always rejected. A file is accepted when jpgPattern finds a match
        // anywhere in its name.
        return file.isDirectory() ? false : activityGroup.jpgPattern.matcher(file.getName()).find();
    }
}
