/*
 * Groups local images under a folder name, with a path that is set separately after construction
 * and a helper that gives the cover image.
 */
package com.priledor.videowithmusic.videomaker.activity.pickimage;

import java.util.List;

public class ImageFolder {

    public List<LocalImage> localImages;
    public String name;
    public String path;

    public ImageFolder(List<LocalImage> images, String name) {
        this.localImages = images;
        this.name = name;
    }

    /**
     * Returns the first image's path, or null when the list is null, empty or starts with a null
     * entry.
     */
    public String getFirstImage() {
        if (localImages != null && !localImages.isEmpty()) {
            if (localImages.get(0) != null) {
                return localImages.get(0).getPath();
            }
            return null;
        }
        return null;
    }

    public List<LocalImage> getLocalImages() {
        return localImages;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
