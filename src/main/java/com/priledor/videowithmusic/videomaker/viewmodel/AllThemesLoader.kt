/*
 * Loads the GIF themes of every category by calling getDataGif for each id and counting
 * completions down to zero, then hands the model's shared hashMapListGif to success. A category
 * with a null id counts as done at once.
 */
package com.priledor.videowithmusic.videomaker.viewmodel

import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.GifTheme

class AllThemesLoader(
    private val model: GifThemeViewModel,
    private val success: ((HashMap<String, ArrayList<GifTheme>>) -> Unit)?
) : (List<DataCategory>) -> Unit {
    override fun invoke(listCategory: List<DataCategory>) {
        var check = listCategory.size
        listCategory.forEach {
            if (it.id != null) {
                model.getDataGif(it.id!!) {
                    check -= 1
                    // With an empty list, or when every id is null, no getDataGif completion runs,
                    // so success is not invoked.
                    if (check <= 0) {
                        success?.invoke(model.hashMapListGif)
                    }
                }
            } else check -= 1
        }
    }
}
