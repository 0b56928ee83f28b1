/*
 * Turns a Retrofit list response into GIF categories and passes them to the caller's lambda. Each
 * result's content string is parsed with the shared Gson from GifUtils into a CategoryItem, and
 * the wrapper id plus the parsed name become a DataCategory. A failed request is only logged and
 * recorded as an analytics event, and the lambda is not called.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.models.CategoryItem
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GifCategoryCallback(
    private val utils: GifUtils,
    private val result: (ArrayList<DataCategory>) -> kotlin.Unit
) : Callback<DataModule<DataItem>> {
    override fun onFailure(call: Call<DataModule<DataItem>>, t: Throwable) {
        Log.d("loadMusic", " " + t.message + " aaa")
        MainActivity_.logEvent("MP_GIF_LoadFailed")
    }

    override fun onResponse(
        call: Call<DataModule<DataItem>>,
        response: Response<DataModule<DataItem>>
    ) {
        MainActivity_.logEvent("MP_GIF_LoadSucces")
        // A missing body, data or results list gives null, so the loop is skipped and the lambda
        // receives an empty list.
        val listReponse = response.body()?.data?.results
        val listCate = arrayListOf<DataCategory>()

        listReponse?.forEach {
            val categoryItem = utils.gson.fromJson(it.content, CategoryItem::class.java)
            // The id comes from the wrapper item, not from the parsed content, and is turned into
            // a string.
            val category = DataCategory(it.id.toString(), categoryItem.name)
            Log.d("testCate1",""+ categoryItem.toString() + "  " + category )
            // Placeholder name when the category has none
            if (categoryItem.name == null) category.name = "null"
            listCate.add(category)
        }
        result(listCate)
    }
}
