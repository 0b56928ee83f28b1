package com.priledor.videowithmusic.videomaker.models;

/**
 * A catalogue category (a tab): its row id, and the name and image from the row's content JSON.
 * The name may be null when the JSON has none.
 */
public class DataCategory {
    private String id;
    private String name;
    private String image;

    public DataCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public DataCategory(String id, String name, String image) {
        this(id, name);
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "DataCategory{id=" + id + ", name=" + name + ", image=" + image + "}";
    }
}
