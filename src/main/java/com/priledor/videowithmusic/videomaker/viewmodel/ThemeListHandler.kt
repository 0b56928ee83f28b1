/*
 * Caches each theme list under its parentId in the shared hashMapListGif before calling success,
 * so success already sees the entry. A repeated parentId replaces the earlier list. The list is
 * then posted to _listGifTheme.
 */
package com.priledor.videowithmusic.videomaker.viewmodel

import com.priledor.videowithmusic.videomaker.models.GifTheme

class ThemeListHandler(
    private val model: GifThemeViewModel, private val parentId: String,
    private val success: (() -> Unit)?
) : (java.util.ArrayList<GifTheme>) -> Unit {
    override fun invoke(list: java.util.ArrayList<GifTheme>) {
        model.hashMapListGif.put(parentId, list)
        success?.invoke()
        model._listGifTheme.postValue(list)
    }
}
