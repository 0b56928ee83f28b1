/*
 * Turns a share-list selection into a share action on the save fragment: positions 0 to 3 share
 * the video to fixed app package names, and position 4 opens a general share of the video URL.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.adapter.Share_Adapter
import com.priledor.videowithmusic.videomaker.java.SharePhotorUtils
import com.priledor.videowithmusic.videomaker.models.ItemShare

class SaveShareInteraction : Share_Adapter.Interaction {
    val fragment: SaveFragment

    override fun onItemSelected(i: Int, item: ItemShare) {
        // Only the position i picks the target; the item is ignored, and positions outside 0 to 4
        // do nothing.
        when (i) {
            0 -> {
                fragment.shareVideo("com.whatsapp")
            }
            1 -> {
                fragment.shareVideo("com.instagram.android")
            }
            2 -> {
                fragment.shareVideo("com.twitter.android")
            }
            3 -> {
                fragment.shareVideo("com.facebook.orca")
            }
            4 -> {
                val context = fragment.context
                // Fragment.context is null while the fragment is not attached, and then the share
                // is skipped.
                if (context != null) {
                    SharePhotorUtils.getInstance().shareVideoMore(
                        context, fragment
                            .videoUrl
                    )

                }
            }
        }
    }

    constructor(fragment: SaveFragment) : super() {
        this.fragment = fragment
    }
}
