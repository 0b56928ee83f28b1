package com.priledor.videowithmusic.videomaker.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diff of two lists of image paths: an item is the same image, with the same content, when its
 * path is equal.
 */
public class MyDiffUtil extends DiffUtil.Callback {
    private final List<String> oldList;
    private final List<String> newList;

    public MyDiffUtil(List<String> oldList, List<String> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        String oldPath = oldList.get(oldItemPosition);
        return oldPath != null && oldPath.equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
