/*
 * Carries one picked photo's path and selection flag through an Android Parcel, so it can travel
 * in a Bundle or Intent. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them, path first and then the flag.
 */
package com.LorriLor.VideoSlideshow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo picked for the slideshow, by its file path.
 */
public class LocalImage implements Parcelable {
    private String path;
    private boolean select;

    public LocalImage() {
    }

    public LocalImage(String path) {
        this.path = path;
    }

    protected LocalImage(Parcel in) {
        path = in.readString();
        // The flag is stored as one byte. writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        select = in.readByte() != 0;
    }

    public static final Creator<LocalImage> CREATOR = new Creator<LocalImage>() {
        @Override
        public LocalImage createFromParcel(Parcel in) {
            return new LocalImage(in);
        }

        @Override
        public LocalImage[] newArray(int size) {
            return new LocalImage[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
