/*
 * Parcelable pairing of a filter type string with an int id. getId and setId work on filterId, so
 * its JSON key is "filterId" under Gson's default naming.
 */
package com.priledor.videowithmusic.videomaker.models.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

public class Theme_Filters implements Parcelable {
    public String type;
    public int filterId;

    public Theme_Filters() {
    }

    /**
     * Reads type then filterId, the order writeToParcel uses.
     */
    public Theme_Filters(Parcel in) {
        type = in.readString();
        filterId = in.readInt();
    }

    public static final Creator<Theme_Filters> CREATOR = new Creator<Theme_Filters>() {
        @Override
        public Theme_Filters createFromParcel(Parcel in) {
            return new Theme_Filters(in);
        }

        @Override
        public Theme_Filters[] newArray(int size) {
            return new Theme_Filters[size];
        }
    };

    public int getId() {
        return filterId;
    }

    public String getType() {
        return type;
    }

    public void setId(int filterId) {
        this.filterId = filterId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(filterId);
    }
}
