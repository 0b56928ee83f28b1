/*
 * Carries one video entry between Android components through Parcel, with CREATOR as the hook the
 * platform uses to rebuild instances. writeToParcel and the Parcel constructor must keep the same
 * field order, since values are read back by position. Only videoId, path, name, duration,
 * timeSaveVideo and selected cross a parcel; createdOn, val and dateTime come back null after a
 * round trip.
 */
package com.priledor.videowithmusic.videomaker.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MyVideoModel implements Parcelable {
    public static final Creator<MyVideoModel> CREATOR = new Creator<MyVideoModel>() {
        public MyVideoModel createFromParcel(Parcel parcel) {
            return new MyVideoModel(parcel);
        }

        public MyVideoModel[] newArray(int size) {
            return new MyVideoModel[size];
        }
    };
    public static final Object MyVideo = 333;

    public Date createdOn;
    public String duration;
    public String path;
    public String name;
    public String timeSaveVideo;
    public int videoId;
    public Number val;
    public Date dateTime;
    public boolean selected;


    public MyVideoModel(int videoId, String path, String name, String duration, String timeSaveVideo) {
        this.videoId = videoId;
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.timeSaveVideo = timeSaveVideo;
    }


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public Date getDateTime() {
        return this.dateTime;
    }

    public String getDuration() {
        return this.duration;
    }

    public int getId() {
        return this.videoId;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public String getTimeSaveVideo() {
        return this.timeSaveVideo;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(int videoId) {
        this.videoId = videoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimeSaveVideo(String timeSaveVideo) {
        this.timeSaveVideo = timeSaveVideo;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.videoId);
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeString(this.duration);
        parcel.writeString(this.timeSaveVideo);
        // selected is stored as a byte, 1 or 0; the reading constructor treats any nonzero byte as
        // true.
        parcel.writeByte((byte) (this.selected ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same
     * position in both, or every later value is read from the wrong slot.
     */
    public MyVideoModel(Parcel parcel) {
        this.videoId = parcel.readInt();
        this.path = parcel.readString();
        this.name = parcel.readString();
        this.duration = parcel.readString();
        this.timeSaveVideo = parcel.readString();
        this.selected = parcel.readByte() != 0;
    }

    /**
     * Leaves every field at its default: null references, 0 for videoId and false for selected.
     */
    public MyVideoModel() {
    }
}
