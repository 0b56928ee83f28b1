package com.priledor.videowithmusic.videomaker.models;

import java.util.List;

/**
 * The "data" part of a catalogue reply: the page of rows.
 */
public class DataPage<T> {
    private List<T> results;

    public List<T> getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "DataPage{results=" + results + "}";
    }
}
