package com.priledor.videowithmusic.videomaker.interfaces.music

import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.models.GifSticker
import com.priledor.videowithmusic.videomaker.models.music.Music

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Every method returns a Retrofit Call that sends nothing until execute() or enqueue(). All paths
 * fix pageIndex=1 and pageSize=1000, so at most the first 1000 rows of a list are fetched.
 * Category and item lookups of one module share the same URL. Only parentId, added as a query,
 * narrows the result, and the declared body type decides how it is parsed.
 */
interface ServiceInterface {

    //lay all danh muc theo moduleId
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000")
    fun getCategory(@Query(value = "moduleId") moduleId:String): Call<DataModule<DataItem>>
    /**
     * Same URL as getCategory. Passing parentId is the only difference, so the two results differ
     * only if the server filters by it.
     */
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000")
    fun getItem(@Query(value = "moduleId") moduleId:String, @Query(value = "parentId") parentId:String): Call<DataModule<DataItem>>

    //lay all danh muc nhạc
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000&moduleId=74")
    fun getMusicCategory(): Call<DataModule<DataCategory>>


    //lay tất cả nhạc thuoc danh muc nhạc
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000&moduleId=74")
    fun getMusic(@Query(value = "parentId") parentId:String): Call<DataModule<Music>>


    //lay all danh muc giphy
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000&moduleId=73")
    fun getGifCategory(): Call<DataModule<DataCategory>>

    //lay all sticker thuoc danh muc Giphy
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000&moduleId=73")
    fun getGif(@Query(value = "parentId") parentId:String): Call<DataModule<GifSticker>>

    //lay tất cả danh mục Transition 75
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000&moduleId=75")
    fun getGifTransitionCategory(): Call<DataModule<DataCategory>>

    //lay tất cả Transition
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000&moduleId=75")
    fun getGifTransition(@Query(value = "parentId") parentId:String): Call<DataModule<GifTransition>>

    //lay tất cả danh mục theme 81
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000&moduleId=81")
    fun getGifThemeCategory(): Call<DataModule<DataCategory>>

    //lay tất cả theme
    @GET("category/get-by-paging?pageIndex=1&pageSize=1000&moduleId=81")
    fun getGifTheme(@Query(value = "parentId") parentId:String): Call<DataModule<GifTheme>>


}
