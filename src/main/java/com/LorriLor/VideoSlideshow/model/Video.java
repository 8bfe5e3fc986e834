/*
 * Holds one media file's id, path, name, duration, modification time and selected flag, and
 * flattens them into an Android Parcel. The constructors chain: the three-argument one passes id 0
 * to the four-argument one, and the five-argument one adds dateModified on top of it.
 * writeToParcel and the parcel constructor must agree field for field on the order.
 */
package com.LorriLor.VideoSlideshow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video (or audio) file: media-store id (0 when not from the store), path, name and duration
 * in milliseconds.
 */
public class Video implements Parcelable {
    /**
     * Kept as a long although every constructor takes an int, so an id beyond the int range can
     * only arrive through setId.
     */
    private long id;
    private String path;
    private String name;
    private int duration;
    /**
     * Stays 0 unless the five-argument constructor or setDateModified sets it.
     */
    private long dateModified;
    private boolean selected;

    public Video(int id, String path, String name, int duration) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.duration = duration;
    }

    public Video(int id, String path, String name, int duration, long dateModified) {
        this(id, path, name, duration);
        this.dateModified = dateModified;
    }

    public Video(String path, String name, int duration) {
        this(0, path, name, duration);
    }

    /**
     * Reads id, path, name, duration, dateModified and selected, in that order. A new field must
     * go at the same position here and in writeToParcel; otherwise every later field is read from
     * the wrong bytes.
     */
    protected Video(Parcel in) {
        id = in.readLong();
        path = in.readString();
        name = in.readString();
        duration = in.readInt();
        dateModified = in.readLong();
        selected = in.readByte() != 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(duration);
        dest.writeLong(dateModified);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
