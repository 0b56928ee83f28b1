package com.priledor.videowithmusic.videomaker.customClass.recyclical

/**
 * DSL marker: inside nested marked receivers, outer ones are not implicitly reachable.
 */
@DslMarker
annotation class RecyclicalMarker
