/*
 * Describes one GIF entry: type, duration, start and end are read from JSON under the keys in
 * @SerializedName. startAt, endAt, fps and urls carry no @Expose, so a Gson instance limited to
 * exposed fields leaves them at their defaults. getPaths turns the comma-separated urls string
 * into a list.
 */
package com.priledor.videowithmusic.videomaker.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class MyGif {
    @Expose
    @SerializedName("type")
    public Integer type;

    @Expose
    @SerializedName("duration")
    public Integer duration;

    @Expose
    @SerializedName("start")
    public Integer start;

    @Expose
    @SerializedName("end")
    public Integer end;

    public float startAt = 0;

    public float endAt;

    public int fps;

    public String urls;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public float getStartAt() {
        return startAt;
    }

    public void setStartAt(float startAt) {
        this.startAt = startAt;
    }

    public float getEndAt() {
        return endAt;
    }

    public void setEndAt(float endAt) {
        this.endAt = endAt;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    /**
     * Returns null, not an empty list, when urls is null or empty. "a.gif,b.gif" gives two
     * entries; split drops trailing empty strings, so "a.gif," gives one. The list is fixed-size,
     * so add or remove throws UnsupportedOperationException.
     */
    public List<String> getPaths() {

        if (!TextUtils.isEmpty(urls)) {
            String[] path = urls.split(",");
            return Arrays.asList(path);
        }

        return null;
    }
}
