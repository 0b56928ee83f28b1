/*
 * Reacts to a finished theme download by showing a short toast and then applying the downloaded
 * theme through the controller's chooseTheme.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.widget.Toast

import com.priledor.videowithmusic.videomaker.models.GifTheme

class ThemeDownloadSuccessListener(private val controller: ThemeNewController) : ThemeNewController.ThemeInterface {

    override fun downloadSuccess(theme: GifTheme) {
        Toast.makeText(controller.context, "Download Sucessfully..", Toast.LENGTH_SHORT).show()
        controller.chooseTheme(theme)
    }
}
