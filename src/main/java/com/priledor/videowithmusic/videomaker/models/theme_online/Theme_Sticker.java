/*
 * Plain data model for one sticker in an online theme: image URL, start time, duration, rotation,
 * size and X/Y position. Gson fills the public fields from JSON, and the Parcelable methods let
 * Android carry the object between components. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel holds no field names. The getters and
 * setters only read and write the public fields, and getX/getY map to positionX/positionY.
 */
package com.priledor.videowithmusic.videomaker.models.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Theme_Sticker implements Parcelable{

    public String url;

    /**
     * The JSON key is start_time, so Gson needs this annotation to fill the camelCase field; the
     * other fields use their Java names as JSON keys.
     */
    @SerializedName("start_time")
    public int startTime;
    public float duration;
    public int rotation;
    public float size;
    public float positionX;
    public float positionY;

    public float getDuration() {
        return duration;
    }

    public int getRotation() {
        return rotation;
    }

    public float getSize() {
        return size;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public float getX() {
        return positionX;
    }

    public float getY() {
        return positionY;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setX(float positionX) {
        this.positionX = positionX;
    }

    public void setY(float positionY) {
        this.positionY = positionY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is url, X, Y, rotation, size, startTime, duration; the Parcel
        // constructor reads in exactly this order, so a change to one must be made in the other.
        dest.writeString(this.url);
        dest.writeFloat(this.positionX);
        dest.writeFloat(this.positionY);
        dest.writeInt(this.rotation);
        dest.writeFloat(this.size);
        dest.writeInt(this.startTime);
        dest.writeFloat(this.duration);
    }

    public Theme_Sticker() {
    }

    /**
     * Rebuilds a sticker from a Parcel written by writeToParcel, reading each value in the same
     * order it was written.
     */
    public Theme_Sticker(Parcel in) {
        this.url = in.readString();
        this.positionX = in.readFloat();
        this.positionY = in.readFloat();
        this.rotation = in.readInt();
        this.size = in.readFloat();
        this.startTime = in.readInt();
        this.duration = in.readFloat();
    }

    /**
     * Android requires a static CREATOR to unparcel the type; each incoming Parcel is passed to
     * the Parcel constructor.
     */
    public static final Creator<Theme_Sticker> CREATOR = new Creator<Theme_Sticker>() {
        @Override
        public Theme_Sticker createFromParcel(Parcel source) {
            return new Theme_Sticker(source);
        }

        @Override
        public Theme_Sticker[] newArray(int size) {
            return new Theme_Sticker[size];
        }
    };
}
