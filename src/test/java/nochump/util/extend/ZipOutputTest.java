package nochump.util.extend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipOutputTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void zipOpensWithItsPasswordAndNotWithout() throws Exception {
        File note = folder.newFile("TextNote.xml");
        Files.write(note.toPath(), "<notes/>".getBytes("UTF-8"));
        File zip = folder.newFile("backup.zip");
        Files.write(zip.toPath(), ZipOutput.getEncryptZipByte(new File[] {note}, "123456"));

        File out = folder.newFolder("out");
        new ZipFile(zip, "123456".toCharArray()).extractAll(out.getPath());
        assertArrayEquals("<notes/>".getBytes("UTF-8"), Files.readAllBytes(new File(out, "TextNote.xml").toPath()));

        assertThrows(ZipException.class, () -> new ZipFile(zip).extractAll(folder.newFolder("none").getPath()));
        assertThrows(ZipException.class, () -> new ZipFile(zip, "654321".toCharArray()).extractAll(folder.newFolder("wrong").getPath()));
    }
}
