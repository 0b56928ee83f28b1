/*
 * Wraps the JSON array under the key gifs as a list of MyGif; the list stays null if the key is
 * absent.
 */
package com.priledor.videowithmusic.videomaker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyListGif {
    @Expose
    @SerializedName("gifs")
    public List<MyGif> gifs;

    public List<MyGif> getGifs() {
        return gifs;
    }

    public void setGifs(List<MyGif> gifs) {
        this.gifs = gifs;
    }
}
