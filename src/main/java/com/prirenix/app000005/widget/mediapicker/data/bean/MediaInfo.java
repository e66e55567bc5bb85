/*
 * Immutable once built; it crosses between components as a Parcelable, written and read field by
 * field. The Parcel constructor must read path, name and size in the same order that writeToParcel
 * writes them, or the values land in the wrong fields.
 */
package com.prirenix.app000005.widget.mediapicker.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked media file: its path, display name and size in bytes. The picker hands a list of
 * these back to its caller.
 */
public class MediaInfo implements Parcelable {
    private final String path;
    private final String name;
    private final long size;

    public MediaInfo(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    protected MediaInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel, for example an
     * ArrayList<MediaInfo> put in an Intent.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
    }
}
