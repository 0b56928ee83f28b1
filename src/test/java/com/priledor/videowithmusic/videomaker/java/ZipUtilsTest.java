/*
 * Builds a small zip in a temporary folder and checks that ZipUtils.unzipFile extracts it under a
 * target folder. The entry paths must be kept, and the method must return the extracted files. The
 * helper writes the archive, and the test then checks the returned names and the contents on disk.
 */
package com.priledor.videowithmusic.videomaker.java;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments come in pairs: an entry name, then its text. A null text writes an empty entry, as
     * for the directory entry "album1/". The count must be even, because each step reads index i +
     * 1.
     */
    private File zip(String... namesAndTexts) throws IOException {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                if (namesAndTexts[i + 1] != null) out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void extractsTheAlbumAndReturnsItsFiles() throws IOException {
        // One directory entry and two file entries, one of them nested two folders deep.
        File zip = zip("album1/", null, "album1/song.mp3", "tune", "album1/sub/cover.txt", "art");
        File target = new File(tmp.getRoot(), "Video");

        List<File> files = ZipUtils.unzipFile(zip, target);

        Set<String> names = new HashSet<>();
        for (File f : files) names.add(f.getName());
        // Only the two file names are expected, so the directory entries must add no file to the
        // returned list. Comparing as sets ignores order.
        assertEquals(new HashSet<>(java.util.Arrays.asList("song.mp3", "cover.txt")), names);
        // Contents are read back from paths under the target, which also checks that each entry's
        // folders were recreated there.
        assertEquals("tune", new String(Files.readAllBytes(new File(target, "album1/song.mp3").toPath()), StandardCharsets.UTF_8));
        assertEquals("art", new String(Files.readAllBytes(new File(target, "album1/sub/cover.txt").toPath()), StandardCharsets.UTF_8));
    }
}
