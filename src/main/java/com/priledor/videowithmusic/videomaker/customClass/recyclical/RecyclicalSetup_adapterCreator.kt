package com.priledor.videowithmusic.videomaker.customClass.recyclical

import com.priledor.videowithmusic.videomaker.customClass.recyclical.internal.Definition_Adapter

/**
 * Creates a new Definition_Adapter on every call.
 */
object RecyclicalSetup_adapterCreator : () -> Definition_Adapter {
    override fun invoke(): Definition_Adapter = Definition_Adapter()
}
