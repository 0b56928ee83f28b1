/*
 * Click handler that hands loop toggling for the music over to the fragment's clickLoopMusic.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class EditorLoopMusicClickListener(private val fragment: MainFragment_a):View.OnClickListener {
    override fun onClick(v: View?) {

        fragment.clickLoopMusic()
    }

}
