/*
 * Describes one theme: seven fields are filled from JSON under the keys in @SerializedName, and
 * the rest hold state the JSON does not supply, such as the gif list, music length and download
 * progress. Those extra fields start as non-null boxed values, 0 or false, so unboxing them does
 * not throw until a setter stores null.
 */
package com.priledor.videowithmusic.videomaker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeModel {
    @Expose
    @SerializedName("theme_name")
    public String themeName;

    @Expose
    @SerializedName("theme_download_url")
    public String themeDownloadUrl;

    @Expose
    @SerializedName("music_download_url")
    public String music_download_url;

    /**
     * transition and isThemePro are boxed Integers and stay null when their key is absent;
     * unboxing them then throws NullPointerException.
     */
    @Expose
    @SerializedName("transition")
    public Integer transition;

    @Expose
    @SerializedName("is_theme_pro")
    public Integer isThemePro;

    @Expose
    @SerializedName("name_display")
    public String nameDisplay;

    @Expose
    @SerializedName("thumb_url")
    public String thumbUrl;

    /**
     * Not annotated, so a Gson instance limited to exposed fields never fills it; it stays null
     * until setMyListGif runs.
     */
    public MyListGif myListGif;

    public Integer musicDuration = 0;

    public Boolean isShowPremium = false;

    public Boolean isDownloaded = false;

    /**
     * Starts at 0; no method here limits its range, so setPercentDownload stores any value as
     * given.
     */
    public Integer percentDownload = 0;

    public Boolean isDownloading = false;

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeDownloadUrl() {
        return themeDownloadUrl;
    }

    public void setThemeDownloadUrl(String themeDownloadUrl) {
        this.themeDownloadUrl = themeDownloadUrl;
    }

    public String getMusic_download_url() {
        return music_download_url;
    }

    public void setMusic_download_url(String music_download_url) {
        this.music_download_url = music_download_url;
    }

    public Integer getTransition() {
        return transition;
    }

    public void setTransition(Integer transition) {
        this.transition = transition;
    }

    public Integer getIsThemePro() {
        return isThemePro;
    }

    public void setIsThemePro(Integer isThemePro) {
        this.isThemePro = isThemePro;
    }

    public String getNameDisplay() {
        return nameDisplay;
    }

    public void setNameDisplay(String nameDisplay) {
        this.nameDisplay = nameDisplay;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public MyListGif getMyListGif() {
        return myListGif;
    }

    public void setMyListGif(MyListGif myListGif) {
        this.myListGif = myListGif;
    }

    public Integer getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(Integer musicDuration) {
        this.musicDuration = musicDuration;
    }

    /**
     * Returns the same field as getDownloaded, so both names always agree.
     */
    public Boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        isDownloaded = downloaded;
    }

    /**
     * Returns the boxed field, so a caller unboxing to boolean throws if setShowPremium was given
     * null.
     */
    public Boolean getShowPremium() {
        return isShowPremium;
    }

    public void setShowPremium(Boolean showPremium) {
        isShowPremium = showPremium;
    }

    public Integer getPercentDownload() {
        return percentDownload;
    }

    public void setPercentDownload(Integer percentDownload) {
        this.percentDownload = percentDownload;
    }

    /**
     * Reads the same field as getDownloading; both accessor names return isDownloading.
     */
    public Boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(Boolean downloading) {
        isDownloading = downloading;
    }

    public Boolean getDownloaded() {
        return isDownloaded;
    }

    public Boolean getDownloading() {
        return isDownloading;
    }
}
