/*
 * Forwards each progress value it observes to the shared download progress dialog.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import androidx.lifecycle.Observer

import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog

object ThemeDownloadProgressObserver : Observer<Int> {
    override fun onChanged(progress: Int) {
        DownloadProgressDialog.instance.setProgress(progress)
    }

}
