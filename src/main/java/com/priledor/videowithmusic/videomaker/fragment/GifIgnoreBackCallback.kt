/*
 * While enabled, swallows back presses by only logging them, so back does not leave the screen.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.util.Log
import androidx.activity.OnBackPressedCallback

class GifIgnoreBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled){
    override fun handleOnBackPressed() {
        Log.d("backClick", "back")
    }
}
