/*
 * Builds the transition list for one parent category: a fixed "none" entry first, then one
 * GifTransition per server item parsed from its JSON content. Each item gets its id, parentId, a
 * file name from the image URL and the IMAGE type. It is marked local with its path when a file
 * with the name downloadTransition writes already exists in FOLDER_JSON. Failures are routed
 * through onResponse with an empty body, so the caller gets a list every time.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.imagetovideo.Transition
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import com.priledor.videowithmusic.videomaker.models.GifTransition
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TransitionGetGifCallback(
    private val utils: GifTransitionUtils,
    private val result: (ArrayList<GifTransition>) -> Unit
) : Callback<DataModule<DataItem>> {

    /**
     * There is no cached fallback, so a failure gets the list an empty answer gets: only "none".
     */
    override fun onFailure(call: Call<DataModule<DataItem>>, t: Throwable) {
        // Response.success(null) carries a null body, so results is null and the item loop is
        // skipped.
        onResponse(call, Response.success(null))
    }

    override fun onResponse(
        call: Call<DataModule<DataItem>>,
        response: Response<DataModule<DataItem>>
    ) {

        val results = response.body()?.data?.results
        val listGifTheme = arrayListOf<GifTransition>()


        /**Transition None*/
        listGifTheme.add(
            GifTransition(
                "none",
                "none",
                "classic",
                R.color.round_corner_progress_bar_secondary_progress_default,
                flag = true,
                localFile = false,
                Transition.NONE
            )
        )


        results?.let {

            for (i in 0 until results.size) {

                val gifTheme = utils.gson.fromJson(it[i].content, GifTransition::class.java)
                // Logged before fileName is overwritten, so this shows whatever the JSON held.
                Log.d("testGif4", "name: ${gifTheme.fileName}")

                gifTheme.id = it[i].id.toInt().toString()
                gifTheme.parentId = it[i].parentId

                // Replaces any JSON value with the URL's last segment, so "x/y/z.gif" gives
                // "z.gif".
                gifTheme.fileName = utils.getNameUrl(gifTheme.image)
                gifTheme.type = Transition.IMAGE
                Log.d("dsk1", "imageee ${gifTheme.image}")

                Log.d("testGif4", "name: ${gifTheme.fileName}  ${gifTheme.image}")

                // Plain concatenation only matches the file downloadTransition writes if FOLDER_JSON ends
                // with a separator.
                val path = AppConst_class.FOLDER_JSON + gifTheme.displayName + ".gif"

                // Without this file the item keeps localFile and path as parsed from the JSON.
                if (File(path).exists()) {

                    gifTheme.localFile = true

                    gifTheme.path = path
                }

                Log.d("testGif5", "name: ${gifTheme.toString()}")

                listGifTheme.add(gifTheme)
            }

        }

        // Called once, whether the list came from the server or only holds "none".
        result(listGifTheme)
    }
}
