/*
 * Maps one sticker record from the JSON keys id, cat_id and sticker_link to three string fields; a
 * missing key leaves its field null, and the getters return the values unchanged.
 */
package com.priledor.videowithmusic.videomaker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sticker {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("cat_id")
    public String catId;

    @Expose
    @SerializedName("sticker_link")
    public String stickerLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getStickerLink() {
        return stickerLink;
    }

    public void setStickerLink(String stickerLink) {
        this.stickerLink = stickerLink;
    }
}
