package com.slideshow.app.effects;

import java.io.File;

/**
 * Tells whether a downloaded pack is already extracted on disk.
 */
public class StickerChecker {

    /**
     * True when the folder exists and holds the expected number of files, counted through its
     * subfolders (a theme keeps its frames and music in subfolders).
     */
    public static boolean isExtracted(String folder, int expectedCount) {
        File dir = new File(folder);
        return dir.isDirectory() && countFiles(dir) == expectedCount;
    }

    private static int countFiles(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                count += file.isDirectory() ? countFiles(file) : 1;
            }
        }
        return count;
    }
}
