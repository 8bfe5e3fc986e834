// Stand-in for the content-server client library com.bazooka.networklibs (not available): one
// sticker pack (a server pack or one bundled in assets), mapped by Gson and passed in Bundles.
package com.bazooka.networklibs.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ListSticker implements Parcelable {
    private String name;
    private String folder;
    private String thumb;
    private String thumbBack;
    private int totalImage;
    private String typeSticker;
    private String zipName;
    private boolean unlock;
    private boolean assetFile;

    public ListSticker(String name, String folder, String thumb, int totalImage, String typeSticker) {
        this.name = name;
        this.folder = folder;
        this.thumb = thumb;
        this.totalImage = totalImage;
        this.typeSticker = typeSticker;
    }

    protected ListSticker(Parcel in) {
        name = in.readString();
        folder = in.readString();
        thumb = in.readString();
        thumbBack = in.readString();
        totalImage = in.readInt();
        typeSticker = in.readString();
        zipName = in.readString();
        unlock = in.readByte() != 0;
        assetFile = in.readByte() != 0;
    }

    public static final Creator<ListSticker> CREATOR = new Creator<ListSticker>() {
        @Override
        public ListSticker createFromParcel(Parcel in) {
            return new ListSticker(in);
        }

        @Override
        public ListSticker[] newArray(int size) {
            return new ListSticker[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(folder);
        dest.writeString(thumb);
        dest.writeString(thumbBack);
        dest.writeInt(totalImage);
        dest.writeString(typeSticker);
        dest.writeString(zipName);
        dest.writeByte((byte) (unlock ? 1 : 0));
        dest.writeByte((byte) (assetFile ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbBack() {
        return thumbBack;
    }

    public void setThumbBack(String thumbBack) {
        this.thumbBack = thumbBack;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public String getTypeSticker() {
        return typeSticker;
    }

    public String getZipName() {
        return zipName;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isAssetFile() {
        return assetFile;
    }

    public void setAssetFile(boolean assetFile) {
        this.assetFile = assetFile;
    }
}
