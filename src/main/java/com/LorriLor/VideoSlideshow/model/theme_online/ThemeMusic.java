package com.LorriLor.VideoSlideshow.model.theme_online;

/**
 * A theme's track: the mp3 name without extension and its length in seconds.
 */
public class ThemeMusic {
    private String audioName;
    /**
     * In seconds.
     */
    private int duration;

    public ThemeMusic(String audioName, int duration) {
        this.audioName = audioName;
        this.duration = duration;
    }

    public String getAudioName() {
        return audioName;
    }

    public int getDuration() {
        return duration;
    }
}
