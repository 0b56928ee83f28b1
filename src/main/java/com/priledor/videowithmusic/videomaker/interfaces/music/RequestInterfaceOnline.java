/*
 * Retrofit service whose getJson sends a GET to the audiostatus path, relative to the base URL,
 * returning a Music body.
 */
package com.priledor.videowithmusic.videomaker.interfaces.music;

import com.priledor.videowithmusic.videomaker.models.music.Music;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestInterfaceOnline {
    @GET("audiostatus")
    Call<Music> getJson();
}
