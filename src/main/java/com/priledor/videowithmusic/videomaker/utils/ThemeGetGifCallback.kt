/*
 * Turns the server's theme items for one parent id into GifTheme objects, with a fixed "none"
 * entry first, and caches the list in Hawk under that parent id. Each item's JSON content is
 * parsed with the shared gson. Its file name comes from the image URL, and it counts as local when
 * an extracted folder named after it exists. On network failure the cached list is delivered
 * instead, if one is stored and not empty; otherwise result is not called at all.
 */
package com.priledor.videowithmusic.videomaker.utils

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.imagetovideo.GlobalDef
import com.priledor.videowithmusic.videomaker.imagetovideo.Transition
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.orhanobut.hawk.Hawk
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ThemeGetGifCallback(
    private val utils: GifThemeUtils,
    private val parentId: String,
    private val result: (ArrayList<GifTheme>) -> Unit
) : Callback<DataModule<DataItem>> {

    override fun onFailure(call: Call<DataModule<DataItem>>, t: Throwable) {

        val listGifTheme = Hawk.get<ArrayList<GifTheme>?>(parentId, null)

        // With no cache, or an empty one, the caller gets no answer for this request.
        if (listGifTheme != null && listGifTheme.isNotEmpty()) {

            result(listGifTheme)
        }
    }

    override fun onResponse(
        call: Call<DataModule<DataItem>>,
        response: Response<DataModule<DataItem>>
    ) {

        val results = response.body()?.data?.results
        val listGifTheme = arrayListOf<GifTheme>()

        listGifTheme.add(
            GifTheme(
                "none",
                "none",
                "classic",
                R.color.round_corner_progress_bar_secondary_progress_default,
                flag = true,
                localFile = false,
                type = Transition.NONE
            )
        )



        results?.let {

            for (i in 0 until results.size) {

                val gifTheme = utils.gson.fromJson(it[i].content, GifTheme::class.java)

                gifTheme.id = it[i].id.toInt().toString()

                // Any fileName from the JSON is replaced by the last segment of the image URL.
                gifTheme.fileName = utils.getNameUrl(gifTheme.image)
                gifTheme.type = Transition.IMAGE

                // The lookup is by the theme's name, not its fileName. localFile and themePath
                // change only when that path exists.
                val path = GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + gifTheme.name

                if(File(path).exists()){

                    gifTheme.localFile = true
                    gifTheme.themePath = path
                }

                listGifTheme.add(gifTheme)
            }
        }

        // Cached only when the server sent results, so an error answer keeps the last full list.
        if (results != null) Hawk.put(parentId, listGifTheme)

        // Reached even with a null body, and then the list holds only the "none" entry.
        result(listGifTheme)
    }
}
