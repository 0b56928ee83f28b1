/*
 * Turns one theme download's events into GifThemeViewModel state: progress is hidden on completion
 * or error, and a completed theme replaces its entry in the category's cached list before
 * themeInterface hears of it.
 */
package com.priledor.videowithmusic.videomaker.viewmodel

import com.priledor.videowithmusic.videomaker.Theme_trans.ThemeNewController
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.priledor.videowithmusic.videomaker.utils.GifThemeUtils

class ThemeDownloadCallback(
    private val model: GifThemeViewModel, private val parentId: String, private val themeInterface: ThemeNewController.ThemeInterface?
) : GifThemeUtils.DownLoadCallback {
    override fun complete(gif: GifTheme) {
        // setValue requires the main thread, so complete and error must run there.
        model._isShowProgress.value = false
        model.updateListGif(gif,parentId)
        themeInterface?.downloadSuccess(gif)
    }

    override fun error() {
        model._isShowProgress.value = false
    }

    override fun progress(download: Long, total: Long) {
        // Converts bytes to a whole percent, e.g. 512 of 2048 gives 25. A total of zero throws
        // ArithmeticException.
        model._progress.postValue((download * 100 / total).toInt())
    }


}
