/*
 * Routes the category list result into the view model. A null list marks loading as failed.
 * Otherwise success is called first, and then a copy of the list is posted to _listGifCategory.
 */
package com.priledor.videowithmusic.videomaker.viewmodel

import android.util.Log
import com.priledor.videowithmusic.videomaker.models.DataCategory

class ThemeCategoryHandler(
    private val model: GifThemeViewModel,
    private val success: ((List<DataCategory>) -> Unit)?
) : ((List<DataCategory>?) -> Unit) {
    override fun invoke(list: List<DataCategory>?) {
        Log.e("kkk.....",".................list............"+list)
        if (list == null) {
            model._isFailedToLoadTheme.value = true
        } else {
            success?.invoke(list)
            model._listGifCategory.postValue(ArrayList(list))
        }
    }
}
