package com.priledor.videowithmusic.videomaker.models;

/**
 * One row of the catalogue server's category/get-by-paging reply. content is the JSON of the item
 * itself (a category, song, transition, theme or sticker), parsed again by the caller.
 */
public class DataItem {
    private String id;
    private String parentId;
    private String name;
    private String content;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
