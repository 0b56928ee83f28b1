package com.priledor.videowithmusic.videomaker.customClass.recyclical

import com.priledor.videowithmusic.videomaker.customClass.recyclical.internal.DefinitionAdapter

/**
 * Creates a new DefinitionAdapter on every call.
 */
object DefinitionAdapterCreator : () -> DefinitionAdapter {
    override fun invoke(): DefinitionAdapter = DefinitionAdapter()
}
