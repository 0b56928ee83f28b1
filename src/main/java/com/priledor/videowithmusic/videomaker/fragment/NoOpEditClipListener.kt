/*
 * Implements the MyEditClip_Controller edit-clip interface with an empty adjust-time callback, so
 * passing it makes those clicks do nothing.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.Theme_trans.MyEditClip_Controller

class NoOpEditClipListener :
    MyEditClip_Controller.MyEditClipInterface {
    /**
     * Accepts any position and changes nothing.
     */
    override fun onClickAdjustTime(pos: Int) {
    }

}
