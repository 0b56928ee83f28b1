/*
 * Callback with three render outcomes: integer progress, success with a path, failure.
 */
package com.priledor.videowithmusic.videomaker.interfaces

interface ServiceListener {
    fun renderProgress(progress:Int)
    fun renderSuccess(path:String)
    fun renderFailed()
}
