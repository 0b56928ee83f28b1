/*
 * Gson-mapped model for music data, where one class plays two roles: a response envelope (message,
 * totalRecords, category and a nested data list of Music) and a single track. The copy constructor
 * and setData(Music) copy the same track fields and skip the envelope fields, iD and type. equals
 * compares a wider set of fields than hashCode hashes, but every hashed field is also compared, so
 * equal objects share a hash. setDuration is the only setter that alters its input, turning null
 * into "0".
 */
package com.priledor.videowithmusic.videomaker.models.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public class Music {

    /**
     * The next three fields and data are filled only when the JSON is a list response. Track
     * fields stay at their defaults there.
     */
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Total Records")
    @Expose
    public Integer totalRecords;
    @SerializedName("Category")
    @Expose
    public String category;
    /**
     * "id" and "ID" are separate JSON keys because Gson matches names case-sensitively. getId and
     * setId work on musicId, while getID and setID work on iD.
     */
    @SerializedName("id")
    @Expose
    public Integer musicId = 0;
    @SerializedName("ID")
    @Expose
    public Integer iD;
    /**
     * Holds nested tracks of the same class, so one parse yields the envelope and its items. It
     * stays null when the "Data" key is absent.
     */
    @SerializedName("Data")
    @Expose
    public ArrayList<Music> data = null;
    @SerializedName("Title")
    @Expose
    public String title = "";
    @SerializedName("module_id")
    @Expose
    public Integer moduleId;
    @SerializedName("module_name")
    @Expose
    public String moduleName = "";
    @SerializedName("app_name")
    @Expose
    public String appName = "";
    @SerializedName("parent_id")
    @Expose
    public String parentId = "";
    @SerializedName("parent_name")
    @Expose
    public String parentName = "";
    @SerializedName("Audio")
    @Expose
    public String audio_on = "";
    @SerializedName("priority")
    @Expose
    public Integer priority = 1;
    @SerializedName("video")
    @Expose
    public String video = "";
    @SerializedName("image")
    @Expose
    public String image = "";
    @SerializedName("thumbnail_image")
    @Expose
    public String thumbnail = "";
    public Boolean localFile = false;
    @SerializedName("artist")
    @Expose
    public String artist = "Unknown";
    public String content = "";
    /**
     * Kept as a string. The default and the null fallback in setDuration are both "0".
     */
    public String duration = "0";
    @SerializedName("license")
    @Expose
    public String license = "Unknown";
    @SerializedName("country")
    @Expose
    public String country = "";
    public boolean favourite = false;
    /**
     * Neither the copy constructor nor setData(Music) copies this field. A copy keeps 0 unless it
     * is set through Music(int) or setType.
     */
    public int type = 0;
    public String fileName = "";

    public Music() {
    }

    public Music(int type) {
        this.type = type;
    }

    /**
     * Shallow copy of the track fields. The envelope fields, iD, data and type keep their
     * defaults, so data stays null. Strings and Integers are shared by reference, which is
     * harmless because both are immutable in Java.
     */
    public Music(Music music) {
        this.musicId = music.musicId;
        this.title = music.title;
        this.moduleId = music.moduleId;
        this.moduleName = music.moduleName;
        this.appName = music.appName;
        this.parentId = music.parentId;
        this.parentName = music.parentName;
        this.audio_on = music.audio_on;
        this.priority = music.priority;
        this.video = music.video;
        this.image = music.image;
        this.thumbnail = music.thumbnail;
        this.localFile = music.localFile;
        this.artist = music.artist;
        this.content = music.content;
        this.duration = music.duration;
        this.license = music.license;
        this.favourite = music.favourite;
        this.country = music.country;
        this.fileName = music.fileName;
    }

    /**
     * Leaves out license, country, fileName, type and the envelope fields.
     */
    @Override
    public String toString() {
        return "Music{" +
                "id=" + musicId +
                ", name='" + title + '\'' +
                ", moduleId=" + moduleId +
                ", moduleName='" + moduleName + '\'' +
                ", appName='" + appName + '\'' +
                ", parentId=" + parentId +
                ", parentName='" + parentName + '\'' +
                ", audio='" + audio_on + '\'' +
                ", Audio='" + audio_on + '\'' +
                ", priority=" + priority +
                ", video='" + video + '\'' +
                ", image='" + image + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", localFile=" + localFile +
                ", artist='" + artist + '\'' +
                ", content='" + content + '\'' +
                ", duration='" + duration + '\'' +
                ", favourite=" + favourite +
                '}';
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getId() {
        return musicId;
    }

    public void setId(Integer id) {
        this.musicId = id;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer id) {
        this.iD = id;
    }

    public ArrayList<Music> getData() {
        return data;
    }

    public void setData(ArrayList<Music> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getAudio_on() {
        return audio_on;
    }

    public void setAudio_on(String audio_On) {
        this.audio_on = audio_On;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Boolean getLocalFile() {
        return localFile;
    }

    public void setLocalFile(Boolean localFile) {
        this.localFile = localFile;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDuration() {
        return duration;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * A null input is stored as "0", so getDuration never returns null after this call. For
     * example, setDuration(null) followed by getDuration() gives "0".
     */
    public void setDuration(String duration) {
        this.duration = duration == null ? "0" : duration;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Overload of setData(ArrayList) that overwrites this object's track fields in place with
     * those of another track. References held elsewhere to this object therefore see the new
     * values. It copies the same fields as the copy constructor and leaves data, type, iD and the
     * envelope fields untouched.
     */
    public void setData(Music music) {
        this.musicId = music.musicId;
        this.title = music.title;
        this.moduleId = music.moduleId;
        this.moduleName = music.moduleName;
        this.appName = music.appName;
        this.parentId = music.parentId;
        this.parentName = music.parentName;
        this.audio_on = music.audio_on;
        this.priority = music.priority;
        this.video = music.video;
        this.image = music.image;
        this.thumbnail = music.thumbnail;
        this.localFile = music.localFile;
        this.artist = music.artist;
        this.content = music.content;
        this.duration = music.duration;
        this.license = music.license;
        this.favourite = music.favourite;
        this.country = music.country;
        this.fileName = music.fileName;
    }

    /**
     * A null argument fails the instanceof test, so no separate null check is needed. It compares
     * favourite and 16 fields but ignores license, country, fileName, type, iD and the envelope
     * fields. Two tracks that differ only in fileName therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Music)) return false;
        Music music = (Music) o;
        return favourite == music.favourite &&
               Objects.equals(musicId, music.musicId) &&
               Objects.equals(title, music.title) &&
               Objects.equals(moduleId, music.moduleId) &&
               Objects.equals(moduleName, music.moduleName) &&
               Objects.equals(appName, music.appName) &&
               Objects.equals(parentId, music.parentId) &&
               Objects.equals(parentName, music.parentName) &&
               Objects.equals(audio_on, music.audio_on) &&
               Objects.equals(priority, music.priority) &&
               Objects.equals(video, music.video) &&
               Objects.equals(image, music.image) &&
               Objects.equals(thumbnail, music.thumbnail) &&
               Objects.equals(localFile, music.localFile) &&
               Objects.equals(artist, music.artist) &&
               Objects.equals(content, music.content) &&
               Objects.equals(duration, music.duration);
    }

    /**
     * Hashes 13 fields, all of which equals also compares, so equal objects give equal hashes.
     * Changing any of these fields while the object sits in a HashSet or is a HashMap key changes
     * its hash and makes it hard to find.
     */
    @Override
    public int hashCode() {
        return Objects.hash(musicId, title, moduleId, moduleName, appName, parentId, parentName, audio_on, priority, video, image, thumbnail, localFile);
    }
}
