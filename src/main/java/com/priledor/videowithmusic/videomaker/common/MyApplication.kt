/*
 * Fetches the online music catalogue at start-up when a network is connected, and again whenever
 * OnlineMusic_New_Fragment.handler gets a message whose what is 1. dataload enqueues the request.
 * The track list from a body goes to getMusicData, which replaces the shared static category and
 * track lists and posts what 1 to handler_data_add if one is set. The two lateinit lists throw if
 * they are read before the first load completes.
 */
package com.priledor.videowithmusic.videomaker.common

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Message
import android.os.StrictMode
import android.util.Log

import androidx.multidex.MultiDex

import com.priledor.videowithmusic.videomaker.OnlineMusic_New_Fragment
import com.priledor.videowithmusic.videomaker.interfaces.music.RequestInterfaceOnline
import com.priledor.videowithmusic.videomaker.models.music.Music
import com.orhanobut.hawk.Hawk

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MyApplication : Application() {
    /**
     * Read once per instance from the catalogue.music.url system property, with a fallback;
     * Retrofit rejects a base URL that does not end in a slash.
     */
    @JvmField
    var BASE_URL = System.getProperty("catalogue.music.url", "http://203.0.113.10:3030/")


    /**
     * Builds a fresh client with five-minute timeouts on every call and returns at once; the
     * result arrives later through the callback.
     */
    private fun dataload() 
    {
        // Send request and get the music JSON data
        val requestInterfaceOnline = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build()
            )
            .build().create<RequestInterfaceOnline>(RequestInterfaceOnline::class.java)



        Log.e("kkk...", ".....request........request........." + requestInterfaceOnline)
        val call1 = requestInterfaceOnline.json
        Log.e("kkk...", ".............call1........." + call1)
        call1.enqueue(object : Callback<Music> {

            // Called for any HTTP status; body is null when the status was not successful.
            override fun onResponse(
                call: Call<Music>,
                response: Response<Music>
            ) {
                Log.e("kkk..", ".........response......." + response)
                val sampleResponse = response.body()

                Log.e("kkk..", ".........asrrr......." + sampleResponse?.data?.firstOrNull()?.category)
                Log.e("kkk..",".........response.body().getData()......."+sampleResponse?.data)
                // An error status has no body: like a failure, the lists keep what they hold.
                getMusicData(sampleResponse?.data ?: return)
            }

            // Network or parsing errors are only logged; the shared lists stay as they were.
            override fun onFailure(
                call: Call<Music>,
                t: Throwable
            )
            {
                Log.e("kkk..", ".........t......." + t)
            }
        })

    }



    /**
     * MultiDex must be installed here, before onCreate, so that classes in secondary dex files can
     * load.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * True only when an active network exists and is both available and connected; any exception
     * yields false.
     */
    fun isConnected(): Boolean {
        try {
            val cm: ConnectivityManager = applicationContext
                .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isAvailable && activeNetwork.isConnected

        } catch (e: Exception) {
            Log.e("Connectivity Exception", e.message)
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()

        // An empty VmPolicy builder enables no checks, so this replaces any VM policy with one
        // that detects nothing.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        Log.e("kkk...", ".............onCreate.......my....")
        // Offline at launch means no fetch, so the lists stay empty or uninitialised until a what
        // 1 message arrives.
        if (isConnected()) {

            dataload()
        }


        // Reloads the music data when the fragment asks for it
        OnlineMusic_New_Fragment.handler = Handler(Handler.Callback { msg ->
            Log.e("kkk...", ".............msg..........."+msg.what)
            // what is reset to 0 before returning false, so the Handler's own handleMessage, which
            // runs next, sees 0.
            if (msg.what == 1) {
                msg.what = 0
                dataload()

            }
            false
        })

    }



    companion object{
        lateinit var categoryname_list: ArrayList<Music>
        @JvmField
        var All_data: ArrayList<Music> = ArrayList()
        lateinit var category_name: ArrayList<String>

        @JvmField
        var handler_data_add: Handler? = null

        // Collects the distinct categories and all tracks, then notifies handler_data_add
        @JvmStatic
        fun getMusicData(SearchList: ArrayList<Music>)
        {
            // New lists are assigned rather than cleared, so a reference taken earlier keeps the
            // old contents.
            category_name = ArrayList()

            All_data = ArrayList()
            categoryname_list = ArrayList()

            for (music in SearchList) {

                 Log.e("kkk..", ".........sampleResponse.........getCategory......." + music.category)

                // Example: categories Pop, Rock, Pop give category_name [Pop, Rock], two category
                // entries and three tracks in All_data; contains is a linear scan.
                if(!category_name.contains(music.category)) {

                    category_name.add(music.category)

                    var categoryMusic = Music()
                    categoryMusic.category = music.category
                    categoryname_list.add(categoryMusic)
                    Log.e("lll....","....categoryname_list............ :: "+categoryname_list.size)

                }

                All_data.add(music)
            }

            // With no handler registered, the new data is stored without notice; otherwise the
            // message goes to that handler's looper.
            if(handler_data_add!=null) {
                val message_data = Message()
                Log.e("kkk...", ".......  message_data............." + message_data)
                message_data.what = 1
                if (handler_data_add != null) handler_data_add!!.sendMessage(message_data)
            }
            Log.e("lll....", "....All_data............ :: " + All_data.size)
            Log.e("lll....", "....name.11111..all :: " + categoryname_list.toString())
            Log.e("lll....", "....name.22222222..all :: "+categoryname_list.size)


        }
    }
}
