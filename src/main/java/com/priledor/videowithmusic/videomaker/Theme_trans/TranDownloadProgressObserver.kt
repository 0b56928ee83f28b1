/*
 * Passes each observed download progress value to the shared DownloadProgressDialog instance, and
 * does nothing when no dialog instance exists.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import androidx.lifecycle.Observer

import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog

object TranDownloadProgressObserver : Observer<Int>{
    override fun onChanged(value: Int?) {
        DownloadProgressDialog.instance?.setProgress(value!!)
    }
}
