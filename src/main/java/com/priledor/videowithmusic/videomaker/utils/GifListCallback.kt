/*
 * Converts a Retrofit list response into GifSticker objects and passes them to the result lambda,
 * delivering nothing when the request fails. Each item's content JSON is parsed into a sticker,
 * then id and parentId are overwritten from the wrapper item. The name is derived from the image
 * URL. When a file with that name already exists in FOLDER_TEMP_GIF, the sticker is switched to
 * that local path, the same path GifDownloadListener assigns after a download.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import com.priledor.videowithmusic.videomaker.models.GifSticker
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GifListCallback (
    private val utils: GifUtils,
    private val parentId: String,
    private val result: (ArrayList<GifSticker>) -> kotlin.Unit
) : Callback<DataModule<DataItem>> {
    override fun onFailure(
        call: Call<DataModule<DataItem>>,
        t: Throwable
    ) {
        Log.d("loadMusic", " " + t.message + " aaa")
        Log.d("testGif1", " " + t.message + " aaa")
    }

    override fun onResponse(
        call: Call<DataModule<DataItem>>,
        response: Response<DataModule<DataItem>>
    ) {
        val listReponse = response.body()?.data?.results
        val listStk = arrayListOf<GifSticker>()
        Log.d("testGif2",""+ parentId + response.body()?.data.toString() )

        listReponse?.forEachIndexed { index, newIn ->
            val item = utils.gson.fromJson(newIn.content, GifSticker::class.java)
            item.id = newIn.id
            item.parentId = newIn.parentId
            // Name must be set before the path check below, because the local path is built from
            // it.
            item.name = utils.getNameUrl(item.image)

            Log.d("testGif4","name: " + item.name +"  " + item.image )

            // Use the already downloaded file when it exists
            val path = AppConst_class.FOLDER_TEMP_GIF + item.name
            // When the file is missing, image keeps the remote URL and localFile keeps whatever
            // the parsed JSON gave it.
            if (File(path).exists()) {
                item.localFile = true
                item.image = path
            }
            listStk.add(item)
        }
        result(listStk)
    }
}
