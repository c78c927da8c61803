/*
 * Builds a new Retrofit client on every call, rooted at the digikala path under G.ip(), so a
 * changed base address takes effect for the next client built.
 */
package com.rensazo.sakura.wService;

import android.os.Handler;
import android.os.Looper;

import com.rensazo.sakura.G;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /** Replies are handed to the screens on the main thread. */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(G.ip() + "/digikala/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
