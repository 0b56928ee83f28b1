/*
 * Export-quality callback that logs the chosen value with a "p" suffix, so 720 becomes "720p",
 * then starts saveVideoNew.
 */
package com.priledor.videowithmusic.videomaker.fragment

class GifExportQualityListener(val fragment: GifFragment) : BottomFragment.ExportInterface {
    override fun onExport(value: Int) {
        fragment.vlogger("SS_ExportQuality_Choose", "Param", "${value}p")
        fragment.saveVideoNew()
    }
}
