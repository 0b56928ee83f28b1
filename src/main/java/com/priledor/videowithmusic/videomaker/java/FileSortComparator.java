/*
 * Lets callers sort File collections, for example with List.sort, through the single shared
 * INSTANCE rather than building a new comparator each time.
 */
package com.priledor.videowithmusic.videomaker.java;

import java.io.File;
import java.util.Comparator;

/**
 * Shared stateless comparator; ordering comes entirely from PhotorTool.compareByNumberInName.
 */
public final class FileSortComparator implements Comparator<File> {
    public static final FileSortComparator INSTANCE = new FileSortComparator();

    @Override
    public final int compare(File first,File second) {
        return PhotorTool.compareByNumberInName(first, second);
    }
}
