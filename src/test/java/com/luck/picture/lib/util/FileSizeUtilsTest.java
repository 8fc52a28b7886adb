/*
 * Checks the sizes FileSizeUtils reports for a file, a folder tree and a media list, in fixed
 * units and in units it picks itself. file creates a file of exact length under a temporary
 * folder, making parent folders for nested names.
 */
package com.luck.picture.lib.util;

import static org.junit.Assert.assertEquals;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSizeUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file(String name, long size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    @Test
    public void sizesOfFilesFoldersAndMedia() throws Exception {
        // 1536 bytes is 1.5 KB with 1024-byte units.
        File a = file("a.jpg", 1536);
        File b = file("sub/b.mp4", 3 * 1048576);
        assertEquals(1.5, FileSizeUtils.getFileOrFilesSize(a.getPath(), FileSizeUtils.SIZETYPE_KB), 0);
        assertEquals(1536.0, FileSizeUtils.getFileOrFilesSize(a.getPath(), FileSizeUtils.SIZETYPE_B), 0);
        // b's folder holds only b, so it measures exactly 3 MB.
        assertEquals(3.0, FileSizeUtils.getFileOrFilesSize(b.getParent(), FileSizeUtils.SIZETYPE_MB), 0);
        // The root holds 3 MB plus 1536 bytes, about 3.0015 MB, which two decimals print as
        // 3.00MB.
        assertEquals("3.00MB", FileSizeUtils.getAutoFileOrFilesSize(tmp.getRoot().getPath()));
        assertEquals("1.50KB", FileSizeUtils.getAutoFileOrFilesSize(a.getPath()));
        // The media list sums both files to the same total as the root folder.
        assertEquals("3.00MB", FileSizeUtils.getMediaSize(
                Arrays.asList(new LocalMedia(a.getPath()), new LocalMedia(b.getPath()))));
    }

    @Test
    public void sizeInUnitsUnderCommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        // Under a locale that writes decimals with a comma, the KB figure must still come out as
        // 1.5; the finally block restores the default locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            File a = file("a.jpg", 1536);
            assertEquals(1.5, FileSizeUtils.getFileOrFilesSize(a.getPath(), FileSizeUtils.SIZETYPE_KB), 0);
        } finally {
            Locale.setDefault(before);
        }
    }
}
