/*
 * Maps the category answer to DataCategory pairs, each holding an item id and the name parsed from
 * that item's JSON content. A success or failure event is logged first. A null body and a failed
 * call both hand the caller an empty list, so result is called once per request either way.
 */
package com.priledor.videowithmusic.videomaker.utils

import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.models.CategoryItem
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TransitionCategoryCallback(
    private val utils: GifTransitionUtils,
    private val result: (List<DataCategory>) -> Unit
) : Callback<DataModule<DataItem>> {

    /**
     * A failure is logged and, like a null body, gives an empty list.
     */
    override fun onFailure(call: Call<DataModule<DataItem>>, t: Throwable) {
        MainActivity_.logEvent("SS_Transition_LoadFailed")
        result(arrayListOf())
    }

    override fun onResponse(
        call: Call<DataModule<DataItem>>,
        response: Response<DataModule<DataItem>>
    ) {
        // Logged for every response, including error statuses whose body is null.
        MainActivity_.logEvent("SS_Transition_LoadSucces")
        val results = response.body()?.data?.results
        val listGifTheme = arrayListOf<DataCategory>()

        results?.let {
            for (i in 0 until results.size) {
                val category = utils.gson.fromJson(it[i].content, CategoryItem::class.java)
                listGifTheme.add(
                    DataCategory(
                        it[i].id.toString(),
                        category.name
                    )
                )
            }
        }
        result(listGifTheme)
    }
}
