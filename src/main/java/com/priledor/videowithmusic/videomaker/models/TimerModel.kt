/*
 * Wraps a single read-only Int time value.
 */
package com.priledor.videowithmusic.videomaker.models

class TimerModel (val time: Int)
