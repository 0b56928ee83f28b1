/*
 * Gson fills name and image from the JSON keys "name" and "image".
 */
package com.priledor.videowithmusic.videomaker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * Without annotations, id is not read from JSON and stays 0 unless setId is called.
     */
    public int id = 0;
    @Expose
    @SerializedName("image")
    public String image = "";

    public CategoryItem() {
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }
}
