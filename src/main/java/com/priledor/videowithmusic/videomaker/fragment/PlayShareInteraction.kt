/*
 * Maps share list positions to share actions on the play fragment. The selected item itself is
 * never read.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.adapter.Share_Adapter
import com.priledor.videowithmusic.videomaker.java.SharePhotorUtils
import com.priledor.videowithmusic.videomaker.models.ItemShare

class PlayShareInteraction (private val fragment: PlayVideoFragment): Share_Adapter.Interaction {
    override fun onItemSelected(position: Int, item: ItemShare?) {

        // Positions 0 to 3 each pass a fixed app package id to shareVideo. Any position above 4
        // does nothing.
        when(position){
            0->{
                fragment.shareVideo("com.whatsapp")
            }
            1->{
                fragment.shareVideo("com.instagram.android")
            }
            2->{
                fragment.shareVideo("com.twitter.android")
            }
            3->{
                fragment.shareVideo("com.facebook.orca")
            }
            4->{
                // The general share sheet for the video's path is skipped when the fragment has no
                // context.
                fragment.context?.let {
                    SharePhotorUtils.getInstance().shareVideoMore(it, fragment.video!!.path)
                }
            }
        }
    }

}
