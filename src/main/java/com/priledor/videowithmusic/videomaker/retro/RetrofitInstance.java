/*
 * Supplies one shared Retrofit client, built on first request, for the catalogue API, with Gson
 * turning JSON responses into model objects.
 */
package com.priledor.videowithmusic.videomaker.retro;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstance {

    public static Retrofit mRetrofit;
/**
 * The base URL comes from the system property catalogue.api.url when it is set, and otherwise from
 * the default; Retrofit requires it to end with a slash.
 */
public static String url = System.getProperty("catalogue.api.url", "http://203.0.113.10:20789/v1/api/");

    /**
     * The first call builds the client with 4-second connect, read and write timeouts; later calls
     * return that same instance, so changing url afterwards has no effect.
     */
    public static Retrofit getRetrofit(){
        if (mRetrofit == null){
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient.Builder()
                            .connectTimeout(4, TimeUnit.SECONDS)
                            .readTimeout(4, TimeUnit.SECONDS)
                            .writeTimeout(4, TimeUnit.SECONDS)
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit ;
    }
}
