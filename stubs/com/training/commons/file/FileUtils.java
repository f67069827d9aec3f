/*
 * Stand-in for the com.training file helper.
 */
package com.training.commons.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FileUtils {

    /** Writes the bytes to the file. */
    public static void writeByteFile(byte[] bytes, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
