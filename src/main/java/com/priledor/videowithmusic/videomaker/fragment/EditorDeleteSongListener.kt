/*
 * Delete-song click handler that logs the event, removes the current music, then calls restartEnd
 * on the player if one exists.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class EditorDeleteSongListener(val fragment: MainFragment_a) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.vlogger("editorscreen_btndeletesong_clicked")
        fragment.removeCurrentMusic()
        fragment.myVideoPlayer?.restartEnd()
    }
}
