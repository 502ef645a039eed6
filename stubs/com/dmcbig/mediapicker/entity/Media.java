// Stand-in for the dmcbig MediaPicker library (not served): one picked image or video.
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    public String path;
    public String name;
    public long size;
    public int mediaType;
    public int id;

    public Media(String path, String name, long size, int mediaType, int id) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.mediaType = mediaType;
        this.id = id;
    }

    protected Media(Parcel in) {
        this(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(mediaType);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
