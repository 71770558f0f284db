/*
 * Declares the single status call and builds a Retrofit service for it; request bodies are sent as
 * JSON and answers are parsed by Gson into JsonObjects.
 */
package com.cyvitec.appponline.retrofit

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The calls the app makes to its game server. */
interface ApiService {
    @POST("checkgamestatus")
    fun Checkgamestatus(@Body body: JsonObject): Call<JsonObject>
}

/**
 * The server's address is the system property base_url, this machine by default. Callbacks run on
 * the main thread, as Retrofit delivers them on a device.
 */
object RetrofitClient {
    /**
     * A getter rather than a stored value, so every access builds a new Retrofit and rereads
     * base_url, which lets tests repoint the server between screens; Retrofit rejects a base URL
     * that does not end in a slash.
     */
    val service: ApiService
        get() = Retrofit.Builder()
            .baseUrl(System.getProperty("base_url", "http://localhost:8080/"))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
            .build()
            .create(ApiService::class.java)
}
