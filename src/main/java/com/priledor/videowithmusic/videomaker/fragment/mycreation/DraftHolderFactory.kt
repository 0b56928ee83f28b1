/*
 * Creates a new Video_Holder for each view it receives, keeping no state.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.view.View
import com.priledor.videowithmusic.videomaker.holder.Video_Holder

object DraftHolderFactory : (View) -> Video_Holder {
    override fun invoke(view: View) = Video_Holder(view)
}
