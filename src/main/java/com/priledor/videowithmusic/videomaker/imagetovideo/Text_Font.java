/*
 * Parcelable holder for one font choice: a display name, a selection flag and a font path. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them: name, select
 * as a byte, then pathFont.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.os.Parcel;
import android.os.Parcelable;

public class Text_Font implements Parcelable {
    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Text_Font> CREATOR = new Creator<Text_Font>() {
        @Override
        public Text_Font createFromParcel(Parcel in) {
            return new Text_Font(in);
        }

        @Override
        public Text_Font[] newArray(int size) {
            return new Text_Font[size];
        }
    };
    public String name;
    public boolean select;
    public String pathFont;


    /**
     * With this constructor pathFont stays null until setPathFont is called.
     */
    public Text_Font(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getPathFont() {
        return pathFont;
    }

    public boolean isSelect() {
        return select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPathFont(String pathFont) {
        this.pathFont = pathFont;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Must read in the same order writeToParcel writes; changing one side without the other shifts
     * every following field.
     */
    public Text_Font(Parcel in) {
        name = in.readString();
        select = in.readByte() != 0;
        pathFont = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero value.
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(pathFont);
    }

    public Text_Font(String name, boolean select, String pathFont) {
        this.name = name;
        this.select = select;
        this.pathFont = pathFont;
    }
}
