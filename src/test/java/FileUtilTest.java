/*
 * Runs the FileUtil program in its own JVM, inside a temporary folder that holds a small project
 * tree, and checks its whole output line by line. The expected lines show only these as reported:
 * the png one byte over 30 KB under app/src and the webp under common_libs. The webp of exactly 30
 * KB, the png under app/build and the jpg of the same size are not. The business_libs root, never
 * created, prints 文件不存在! in its place between the other two.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Gives the file exactly size bytes by setting its length, creating parent folders first; only
     * sizes and paths matter here.
     */
    private void file(String name, long size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
    }

    /** Runs the program as README says: from a folder holding ./app, ./business_libs, ./common_libs. */
    @Test
    public void printsBigPicturesUnderSrcAndMissingRoots() throws Exception {
        file("app/src/main/res/big.png", 30 * 1024 + 1);
        file("app/src/main/res/ok.webp", 30 * 1024);
        file("app/build/big.png", 40000);
        file("common_libs/lib/src/a.webp", 40000);
        file("common_libs/lib/src/a.jpg", 40000);
        // The classpath is the folder or jar that FileUtil was loaded from, so the child JVM runs
        // the same compiled class.
        String cp = new File(FileUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // The working directory is the temp root because the expected paths are that root plus
        // "/./app/…". The UTF-8 options keep the Chinese output intact for the UTF-8 reader below.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
                "-Dsun.stdout.encoding=UTF-8", "-cp", cp, "FileUtil").directory(tmp.getRoot()).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
            for (String l; (l = r.readLine()) != null; ) {
                lines.add(l);
            }
        }
        String root = tmp.getRoot().getAbsolutePath();
        assertEquals(Arrays.asList("超过30K的文件:" + root + "/./app/src/main/res/big.png", "文件不存在!",
                "超过30K的文件:" + root + "/./common_libs/lib/src/a.webp"), lines);
    }
}
