package com.LorriLor.VideoSlideshow.model;

import java.util.Locale;

/**
 * One song of the online music list. Name, file and duration (seconds) come from the server; the
 * loading, selected and downloaded flags belong to the list row.
 */
public class Music {
    /**
     * name, audioFileName and duration have no setters here; they come from the parsed server
     * answer.
     */
    private String name;
    private String audioFileName;
    private int duration;
    private boolean loading;
    private boolean select;
    private boolean download;

    public String getName() {
        return name;
    }

    public String getAudioFileName() {
        return audioFileName;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationText() {
        // Minutes are not wrapped into hours: 125 s gives "02:05" and 3725 s gives "62:05".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", duration / 60, duration % 60);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
