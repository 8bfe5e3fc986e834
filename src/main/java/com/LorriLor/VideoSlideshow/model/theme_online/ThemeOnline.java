/*
 * Describes one theme and flattens it into an Android Parcel, including its nested filter list and
 * track. writeToParcel and the parcel constructor share one layout: the scalar fields first, then
 * a filter count followed by the filter pairs, then the track behind a presence byte. The two
 * methods must change together, because a single read out of order shifts every value after it.
 */
package com.LorriLor.VideoSlideshow.model.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme of the content server (or the built-in one, id 1): its name, thumbnail and zip names,
 * number of files once extracted, music volume in percent, per-photo filters and track. The id is
 * given by the app and keys the stored rows.
 */
public class ThemeOnline implements Parcelable {
    /**
     * Realm requires this id to be unique among the stored themes.
     */
    @io.realm.annotations.PrimaryKey
    private int id;
    private String name;
    private String thumb;
    private String url;
    private int totalFiles;
    private boolean downloaded;
    private float volume;
    private List<ThemeFilters> filters;
    private ThemeMusic music;

    public ThemeOnline() {
    }

    protected ThemeOnline(Parcel in) {
        id = in.readInt();
        name = in.readString();
        thumb = in.readString();
        url = in.readString();
        totalFiles = in.readInt();
        downloaded = in.readByte() != 0;
        volume = in.readFloat();
        // A count of -1 marks a null list, so a null filters field comes back null and an empty
        // list comes back empty. For example, two filters are read as int, string, int, string.
        int count = in.readInt();
        if (count >= 0) {
            filters = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ThemeFilters filter = new ThemeFilters(in.readInt(), in.readString());
                filters.add(filter);
            }
        }
        // A zero byte means no track was written, and music stays null. Otherwise the track's name
        // follows, then its duration.
        if (in.readByte() != 0) {
            music = new ThemeMusic(in.readString(), in.readInt());
        }
    }

    public static final Creator<ThemeOnline> CREATOR = new Creator<ThemeOnline>() {
        @Override
        public ThemeOnline createFromParcel(Parcel in) {
            return new ThemeOnline(in);
        }

        @Override
        public ThemeOnline[] newArray(int size) {
            return new ThemeOnline[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(thumb);
        dest.writeString(url);
        dest.writeInt(totalFiles);
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeFloat(volume);
        dest.writeInt(filters == null ? -1 : filters.size());
        if (filters != null) {
            // Each filter is written as its id and then its type, the same pair order the
            // constructor passes to ThemeFilters.
            for (ThemeFilters filter : filters) {
                dest.writeInt(filter.getId());
                dest.writeString(filter.getType());
            }
        }
        // The presence byte comes first because the reader has no other way to tell whether track
        // fields follow.
        dest.writeByte((byte) (music != null ? 1 : 0));
        if (music != null) {
            dest.writeString(music.getAudioName());
            dest.writeInt(music.getDuration());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public int getTotalFiles() {
        return totalFiles;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public List<ThemeFilters> getFilters() {
        return filters;
    }

    public void setMusic(ThemeMusic music) {
        this.music = music;
    }

    public ThemeMusic getMusic() {
        return music;
    }
}
