package com.LorriLor.VideoSlideshow.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos from the media store: its name, its path and its photos.
 */
public class AlbumImage {
    private final String name;
    private final String path;
    /**
     * getLocalImages returns this live list, not a copy; the album is filled by adding to it.
     */
    private final List<LocalImage> localImages = new ArrayList<>();

    public AlbumImage(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<LocalImage> getLocalImages() {
        return localImages;
    }

    /**
     * The path of the album's first photo, or null for an empty album.
     */
    public String getFirstImage() {
        // The list order decides which photo counts as first.
        return localImages.isEmpty() ? null : localImages.get(0).getPath();
    }
}
