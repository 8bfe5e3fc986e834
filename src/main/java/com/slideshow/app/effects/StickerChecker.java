package com.slideshow.app.effects;

import java.io.File;

/**
 * Tells whether a downloaded pack is already extracted on disk.
 */
public class StickerChecker {

    /**
     * True when the folder exists and holds the expected number of entries.
     */
    public static boolean isExtracted(String folder, int expectedCount) {
        File[] files = new File(folder).listFiles();
        return files != null && files.length == expectedCount;
    }
}
