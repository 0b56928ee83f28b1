/*
 * Export quality callback that reports the chosen quality, then starts saving the video.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.util.Log

class EditorExportQualityListener(val fragment: MainFragment_a):BottomFragment.ExportInterface {
    override fun onExport(value: Int) {
        Log.e("kkk...","..........clickSaveVideo........clickSaveVideo....")
        // The value is logged with a "p" suffix, so 720 gives "720p". clickSaveVideo does not
        // receive it.
        fragment.vlogger("SS_ExportQuality_Choose","Param","${value}p")
        fragment.clickSaveVideo()

    }


}
