/*
 * Every 100 ms, by reposting itself, refreshes the preview's elapsed-time label and seek bar from
 * the player. The bar gets position over duration, e.g. 30000 of 120000 ms gives 0.25, and is
 * skipped while duration is 0.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration

class GifMusicPreviewTicker(val fragment: GifFragment) : Runnable{
    override fun run() {

        fragment.tvCurrentMusicPreview?.text =
            ConvertDuration.convertDurationText(fragment.mMusicPreview.currentPosition/1000)
        if (fragment.mMusicPreview.duration != 0){
            fragment.sbRange?.setSelectProgress(
                fragment.mMusicPreview.currentPosition.toFloat()/fragment.mMusicPreview.duration
            )
        }
        fragment.handlerMusic?.postDelayed(this, 100)
    }
}
