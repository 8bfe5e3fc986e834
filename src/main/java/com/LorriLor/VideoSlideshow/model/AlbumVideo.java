package com.LorriLor.VideoSlideshow.model;

import java.util.List;

/** A folder of videos from the media store: its name, its folder path and its videos. */
public class AlbumVideo {
    private final String name;
    /**
     * Kept as given, not copied, so later changes to the caller's list show here.
     */
    private final List<Video> videos;
    /**
     * Null until setPathVideo is called.
     */
    private String pathVideo;

    public AlbumVideo(String name, List<Video> videos) {
        this.name = name;
        this.videos = videos;
    }

    public String getName() {
        return name;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setPathVideo(String pathVideo) {
        this.pathVideo = pathVideo;
    }
}
