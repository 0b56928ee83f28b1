/*
 * Background job that resets the maker's bitmap list and album and image indices, then starts
 * loading from the first image of the first album. fileList is read as a list of albums, each
 * element itself a list of images; onCancel and onCompleted do nothing.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.priledor.videowithmusic.videomaker.java.PhotorThread;

import java.util.ArrayList;
import java.util.List;

public class LoadAlbumsTask implements PhotorThread.IBackground {
    public final VideoMaker maker;
    public final List fileList;

    public LoadAlbumsTask(VideoMaker maker, List fileList) {
        this.maker = maker;
        this.fileList = fileList;
    }

    @Override
    public void doingBackground() {
        if (this.maker.mSourceBitmap == null) {
            this.maker.mSourceBitmap = new ArrayList<>();
        } else {
            this.maker.mSourceBitmap.clear();
        }
        this.maker.mIndexOfAlbum = 0;
        this.maker.mIndexOfImg = 0;
        this.maker.mListAllAlbumName = fileList;
        // Album 0 is selected because mIndexOfAlbum was just reset; an empty fileList makes get
        // throw IndexOutOfBoundsException.
        this.maker.mListAllImage = (List) fileList.get(this.maker.mIndexOfAlbum);

        this.maker.loadSourceBitmap(this.maker.mIndexOfImg, true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCompleted() {

    }
}
