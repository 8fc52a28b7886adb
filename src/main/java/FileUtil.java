/*
 * Walks three fixed directory trees under the working directory and prints the absolute path of
 * each .webp or .png file over 30 KB whose path contains "src". gen hands each root to the
 * recursive searchFile.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    // 这个工具类的作用是检测过大的资源图片，并给出警告
    // 只寻找src中的.webp和.png的文件
    //如果发现文件大于30K的，就在控制台输出
    public static void main(String[] args) {

        gen();
    }

    public static void gen() {

        // 需要检测的地点
        List<File> locations = new ArrayList<File>();
        locations.add(new File("./app"));
        locations.add(new File("./business_libs"));
        locations.add(new File("./common_libs"));


        for (File location : locations) {
            searchFile(location);
        }

    }


    private static void searchFile(File file) {
        if (file.exists()) {


            File[] files = file.listFiles();
            // listFiles returns null for a plain file or an I/O error, so such a root is skipped
            // silently.
            if (files != null && files.length > 0) {
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        searchFile(file2);
                    } else {
                        long length = file2.length();
                        String path = file2.getAbsolutePath();
                        // Strictly over 30720 bytes, so a file of exactly 30720 bytes is not
                        // reported; "src" may match anywhere in the absolute path.
                        if (length > 30 * 1024
                                && (path.endsWith(".webp") || path.endsWith(".png"))
                                && path.contains("src")) {
                            System.out.println("超过30K的文件:" + file2.getAbsolutePath());
                        }
                    }
                }
            }

        } else {
            // Only a missing root gets here, since recursion passes listed children.
            System.out.println("文件不存在!");
        }

    }
}
