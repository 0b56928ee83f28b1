/*
 * Background job that resets the maker's bitmap list and image index, installs fileList as the
 * flat image list, and starts loading from its first image. Unlike LoadAlbumsTask, it leaves
 * mIndexOfAlbum and mListAllAlbumName as they were; onCancel and onCompleted do nothing.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.priledor.videowithmusic.videomaker.java.PhotorThread;

import java.util.ArrayList;

public class LoadImagesTask implements PhotorThread.IBackground {
    public final VideoMaker maker;
    public final ArrayList fileList;

    public LoadImagesTask(VideoMaker maker, ArrayList fileList) {
        this.maker = maker;
        this.fileList = fileList;
    }

    @Override
    public void doingBackground() {
        // The list is created on first use and emptied on later runs.
        if (this.maker.mSourceBitmap == null) {
            this.maker.mSourceBitmap = new ArrayList<>();
        } else {
            this.maker.mSourceBitmap.clear();
        }
        this.maker.mIndexOfImg = 0;
        this.maker.mListAllImage = fileList;
        // Loading starts at index 0; LoadAlbumsTask passes true here where this passes false.
        this.maker.loadSourceBitmap(this.maker.mIndexOfImg, false);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCompleted() {

    }
}
