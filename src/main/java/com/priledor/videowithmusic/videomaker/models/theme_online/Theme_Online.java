/*
 * Parcelable descriptor of an online theme, built from JSON and passed between components through
 * a Parcel. It holds scalar settings plus a nested music track and lists of gifs, stickers,
 * filters and subtitles. The Parcel constructor and writeToParcel must move these fields in the
 * same order and with matching read/write calls. updateTheme refreshes one instance from another
 * and keeps its id, name, thumbnail and file count.
 */
package com.priledor.videowithmusic.videomaker.models.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Theme_Online implements Parcelable {
    /**
     * Stored as an int, not a boolean, and passed along unchanged.
     */
    public int offline;
    public int themeId;
    @SerializedName("duration_image")
    public int durationImage;
    @SerializedName("total_files")
    public int totalFiles;
    public List<Gif> gifs;
    public Theme_Music music;
    public List<Theme_Sticker> stickers;
    public List<Theme_Filters> filters;
    public List<ThemeSub> subtitles;
    public int volume;
    public int transition;
    @SerializedName("theme_name")
    public String name;
    @SerializedName("theme_download_url")
    public String url;
    @SerializedName("thumb_url")
    public String thumb;
    public boolean downloaded;

    public Theme_Online() {
    }

    // Reads the fields in the order writeToParcel writes them
    public Theme_Online(Parcel in) {
        offline = in.readInt();
        themeId = in.readInt();
        durationImage = in.readInt();
        totalFiles = in.readInt();
        // Each list is created fresh so readList fills an empty ArrayList. After unparceling, the
        // lists are ArrayList instances whatever type was written.
        gifs = new ArrayList<>();
        // This class's loader is used to create the Parcelable elements read back from the list.
        in.readList(gifs, getClass().getClassLoader());
        // Matches writeParcelable, so a music value written as null reads back as null.
        music = in.readParcelable(getClass().getClassLoader());
        stickers = new ArrayList<>();
        in.readList(stickers, getClass().getClassLoader());
        filters = new ArrayList<>();
        in.readList(filters, getClass().getClassLoader());
        subtitles = new ArrayList<>();
        in.readList(subtitles, getClass().getClassLoader());
        volume = in.readInt();
        transition = in.readInt();
        name = in.readString();
        url = in.readString();
        thumb = in.readString();
        // Turns the byte back into a boolean: 1 as written by writeToParcel gives true, and 0
        // gives false.
        downloaded = in.readByte() != 0;
    }

    public static final Creator<Theme_Online> CREATOR = new Creator<Theme_Online>() {
        @Override
        public Theme_Online createFromParcel(Parcel in) {
            return new Theme_Online(in);
        }

        @Override
        public Theme_Online[] newArray(int size) {
            return new Theme_Online[size];
        }
    };

    public int getDurationImage() {
        return durationImage;
    }

    public List<Theme_Filters> getFilters() {
        return filters;
    }

    public List<Gif> getGifs() {
        return gifs;
    }

    public int getId() {
        return themeId;
    }

    public Theme_Music getMusic() {
        return music;
    }

    public String getName() {
        return name;
    }

    public int getOffline() {
        return offline;
    }

    public List<Theme_Sticker> getStickers() {
        return stickers;
    }

    public List<ThemeSub> getSubtitles() {
        return subtitles;
    }

    public String getThumb() {
        return thumb;
    }

    public int getTotalFiles() {
        return totalFiles;
    }

    public int getTransition() {
        return transition;
    }

    public String getUrl() {
        return url;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDurationImage(int durationImage) {
        this.durationImage = durationImage;
    }

    public void setFilters(List<Theme_Filters> filters) {
        this.filters = filters;
    }

    public void setGifs(List<Gif> gifs) {
        this.gifs = gifs;
    }

    public void setId(int id) {
        this.themeId = id;
    }

    public void setMusic(Theme_Music music) {
        this.music = music;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setStickers(List<Theme_Sticker> stickers) {
        this.stickers = stickers;
    }

    public void setSubtitles(List<ThemeSub> subtitles) {
        this.subtitles = subtitles;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTotalFiles(int totalFiles) {
        this.totalFiles = totalFiles;
    }

    public void setTransition(int transition) {
        this.transition = transition;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies durationImage, url, filters, gifs, stickers, transition, volume, subtitles, offline,
     * music and downloaded from the given theme. themeId, name, thumb and totalFiles keep this
     * object's values. Lists and music are shared by reference, so later edits to them show in
     * both themes.
     */
    public void updateTheme(Theme_Online theme) {
        setDurationImage(theme.getDurationImage());
        setUrl(theme.getUrl());
        setFilters(theme.getFilters());
        setGifs(theme.getGifs());
        setStickers(theme.getStickers());
        setTransition(theme.getTransition());
        setVolume(theme.getVolume());
        setSubtitles(theme.getSubtitles());
        setOffline(theme.getOffline());
        setMusic(theme.getMusic());
        setDownloaded(theme.isDownloaded());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offline);
        dest.writeInt(themeId);
        dest.writeInt(durationImage);
        dest.writeInt(totalFiles);
        // writeList writes each element through Parcel.writeValue, so the elements must be types a
        // Parcel can write, such as Parcelable.
        dest.writeList(gifs);
        dest.writeParcelable(music, flags);
        dest.writeList(stickers);
        dest.writeList(filters);
        dest.writeList(subtitles);
        dest.writeInt(volume);
        dest.writeInt(transition);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(thumb);
        // Booleans go out as a byte, 1 for true and 0 for false, which the constructor reads back
        // with != 0.
        dest.writeByte((byte) (downloaded ? 1 : 0));
    }
}
