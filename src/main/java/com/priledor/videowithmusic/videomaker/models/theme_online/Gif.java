/*
 * Parcelable description of one GIF segment in an online theme. The segment holds a position type,
 * a comma-joined list of frame paths, and timing values (duration, start/end points, fps). The
 * Parcel constructor and writeToParcel must handle the seven fields in the same order. getPaths
 * turns the joined string into a list.
 */
package com.priledor.videowithmusic.videomaker.models.theme_online;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Gif implements Parcelable {

    /**
     * Values meant for type. Nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_START = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_END = 2;

    public int type;
    public int size;
    public String urls;
    public int duration;
    public float startAt = 0;
    public float endAt;
    public int fps;

    public Gif() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later value.
     */
    public Gif(Parcel in) {
        type = in.readInt();
        size = in.readInt();
        urls = in.readString();
        duration = in.readInt();
        startAt = in.readFloat();
        endAt = in.readFloat();
        fps = in.readInt();
    }

    public static final Creator<Gif> CREATOR = new Creator<Gif>() {
        @Override
        public Gif createFromParcel(Parcel in) {
            return new Gif(in);
        }

        @Override
        public Gif[] newArray(int size) {
            return new Gif[size];
        }
    };

    public int getDuration() {
        return duration;
    }

    public float getEndAt() {
        return endAt;
    }

    public int getFps() {
        return fps;
    }

    /**
     * Returns null, not an empty list, when urls is null or "". Otherwise it splits on commas, so
     * "a.gif,b.gif" gives [a.gif, b.gif]. String.split drops trailing empty items, so "a,b," gives
     * two items, and spaces around commas are kept. Arrays.asList returns a fixed-size list, so
     * add or remove throws UnsupportedOperationException.
     */
    public List<String> getPaths() {
        if (TextUtils.isEmpty(urls)) return  null;
        Log.i("TAGG", urls);
        String[] array = urls.split(",");
        return Arrays.asList(array);

    }

    public int getSize() {
        return size;
    }

    public float getStartAt() {
        return startAt;
    }

    public int getType() {
        return type;
    }

    public String getUrls() {
        return urls;
    }



    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndAt(float endAt) {
        this.endAt = endAt;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartAt(float startAt) {
        this.startAt = startAt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor: type, size, urls, duration, startAt, endAt,
     * fps.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(size);
        dest.writeString(urls);
        dest.writeInt(duration);
        dest.writeFloat(startAt);
        dest.writeFloat(endAt);
        dest.writeInt(fps);
    }
}
