package com.priledor.videowithmusic.videomaker.fragment.music

/**
 * A callback that does nothing.
 */
object NoOpCallback:()->Unit{
/**
 * Stands in wherever a no-argument callback is required but nothing should happen.
 */
override fun invoke(){
    //nothing
}
}
