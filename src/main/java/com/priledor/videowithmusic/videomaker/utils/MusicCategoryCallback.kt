/*
 * Turns a Retrofit response of category items into DataCategory objects and hands them to the
 * result function. The shared Gson from MusicUtils parses each item's content string to get the
 * name and image, and the id comes from the item itself. A failed call is only logged, so result
 * is not invoked in that case.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.priledor.videowithmusic.videomaker.models.CategoryItem
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MusicCategoryCallback(
    private val utils: MusicUtils,
    private val result: (List<DataCategory>) -> Unit
) :
    Callback<DataModule<DataItem>> {

    override fun onFailure(call: Call<DataModule<DataItem>>, t: Throwable) {
        Log.d("loadMusic", " " + t.message + " aaa")
    }

    override fun onResponse(call: Call<DataModule<DataItem>>, response: Response<DataModule<DataItem>>) {
        Log.e("kkk...", ".........onResponse......")
        val body = response.body()
        val items = body?.data?.results
        val list = ArrayList<DataCategory>()
        // A missing body, data or results list leaves the list empty, and result still receives
        // that empty list.
        if (items != null) {
            for (i in items.indices) {

                val item = items[i]
                // Each content field is a JSON string parsed into CategoryItem.
                val categoryItem =
                    utils.gson.fromJson(item.content, CategoryItem::class.java)
                list.add(DataCategory(item.id.toString(), categoryItem.name, categoryItem.image))
            }
        }
        result.invoke(list)
    }
}
