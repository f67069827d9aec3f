/*
 * Stand-in for the nochump encrypted-zip library: the work is handed on to zip4j.
 */
package nochump.util.extend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipOutput {

    /** A zip of the files, encrypted with the password, as bytes. */
    public static byte[] getEncryptZipByte(File[] files, String password) {
        try {
            return encrypt(files, password);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] encrypt(File[] files, String password) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes, password.toCharArray());
        byte[] buffer = new byte[8192];
        for (File file : files) {
            ZipParameters parameters = new ZipParameters();
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
            parameters.setFileNameInZip(file.getName());
            zip.putNextEntry(parameters);
            InputStream in = new FileInputStream(file);
            try {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    zip.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }
}
