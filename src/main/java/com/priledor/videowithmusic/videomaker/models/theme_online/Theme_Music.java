/*
 * Parcelable audio track for a theme, with a name, a URL and an int duration. The name and URL
 * come from the JSON keys "audio_name" and "audio_url", and duration is matched by its field name.
 */
package com.priledor.videowithmusic.videomaker.models.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Theme_Music implements Parcelable {
    @SerializedName("audio_name")
    public String audioName;

    @SerializedName("audio_url")
    public String audioUrl;
    public int duration;

    public Theme_Music() {
    }


    /**
     * Reads audioName, audioUrl, duration in the order writeToParcel writes them. Either string
     * may come back null.
     */
    public Theme_Music(Parcel in) {
        audioName = in.readString();
        audioUrl = in.readString();
        duration = in.readInt();
    }

    public static final Creator<Theme_Music> CREATOR = new Creator<Theme_Music>() {
        @Override
        public Theme_Music createFromParcel(Parcel in) {
            return new Theme_Music(in);
        }

        @Override
        public Theme_Music[] newArray(int size) {
            return new Theme_Music[size];
        }
    };

    public String getAudioName() {
        return audioName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audioName);
        dest.writeString(audioUrl);
        dest.writeInt(duration);
    }
}
