package com.LorriLor.VideoSlideshow.model;

import app.effects.DurationFormatter;

/**
 * A song found in the device's media store. duration is in whole seconds.
 */
public class LocalSong {
    private String songTitle;
    private String songData;
    /**
     * Callers pass seconds; a raw media-store value in milliseconds would show a thousand times
     * too long.
     */
    private int duration;
    /**
     * Row state only. It starts false and is not part of the song's data.
     */
    private boolean select;

    public LocalSong(String songTitle, String songData, int duration) {
        this.songTitle = songTitle;
        this.songData = songData;
        this.duration = duration;
    }

    public String getSongTitle() {
        return songTitle;
    }

    /** Absolute path of the audio file. */
    public String getSongData() {
        return songData;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationText() {
        return DurationFormatter.format(duration);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
