/*
 * Holds one picked image's name, file path, content Uri and selection flag. It can be passed
 * between components as a Parcelable.
 */
package com.priledor.videowithmusic.videomaker.activity.pickimage;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class LocalImage implements Parcelable {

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
    public String name;
    public String path;
    public boolean select;
    public Uri uri;

    /**
     * Reads the fields in the same order writeToParcel writes them: uri, path, name, then select
     * as a byte. Changing one order without the other corrupts the restored object.
     */
    public LocalImage(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        name = in.readString();
        select = in.readByte() != 0;
    }

    public LocalImage() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean isSelect) {
        this.select = isSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(name);
        // The boolean is stored as a byte, 1 for true and 0 for false, and the read side treats
        // any nonzero byte as true.
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
