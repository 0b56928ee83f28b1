/*
 * Callback run with a view that casts its handle to RecyclicalHandler and calls attachDataSource,
 * throwing ClassCastException for any other handle type.
 */
package com.priledor.videowithmusic.videomaker.customClass.recyclical

import android.view.View

import com.priledor.videowithmusic.videomaker.customClass.recyclical.handle.RecyclicalHandle
import com.priledor.videowithmusic.videomaker.customClass.recyclical.handle.RecyclicalHandler

class DataSourceAttacher(private val  handle:RecyclicalHandle):(View)->Unit
{
    override fun invoke(view: View)
    {
        (handle as  RecyclicalHandler).attachDataSource()
    }
}
