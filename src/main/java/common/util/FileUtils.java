package common.util;

import java.io.File;

/** File checks shared by the screens. */
public class FileUtils {

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        // Returns false for null or a missing path.
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first, because a folder must be empty to delete. listFiles is null for a
        // plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result covers only this entry; a failed child shows up as this delete failing.
        return file.delete();
    }

    /**
     * Whether a downloaded pack was fully extracted: the folder exists and holds exactly
     * {@code count} files, counted through its sub-folders (a sticker pack is flat; a theme keeps
     * its frames and its track in sub-folders).
     */
    public static boolean isFolderComplete(String dirPath, int count) {
        File folder = new File(dirPath);
        return folder.isDirectory() && countFiles(folder) == count;
    }

    private static int countFiles(File folder) {
        File[] children = folder.listFiles();
        // An unreadable folder counts as 0 files.
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (File child : children) {
            // Only files are counted, never folders. A theme with 10 frames in one sub-folder and
            // 1 track in another counts 11.
            count += child.isDirectory() ? countFiles(child) : 1;
        }
        return count;
    }
}
