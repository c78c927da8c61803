/*
 * Runs an animated splash screen, then checks for an app update and opens MainActivity. initSplash
 * configures the logo and title animations. When they finish, animationsFinished sends an
 * asynchronous version-check request and stores an "Update" flag in default SharedPreferences from
 * the result, but starts MainActivity at once without waiting for the reply. Separately, onResume
 * reports a first install to the server, marking it done in the private "MYh" preferences only
 * when the server answers "ok".
 */
package com.rensazo.sakura;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daimajia.androidanimations.library.Techniques;
import com.rensazo.sakura.model.chekeForUpdate;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends AwesomeSplash {
    SharedPreferences perPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void initSplash(ConfigSplash configSplash) {
        configSplash.setBackgroundColor(R.color.colorPrimaryDark);
        configSplash.setAnimCircularRevealDuration(1600);
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(1);
        configSplash.setLogoSplash(R.drawable.sakura);
        configSplash.setAnimLogoSplashDuration(1600); //int ms
        configSplash.setAnimLogoSplashTechnique(Techniques.DropOut);

        //Customize title
        configSplash.setTitleSplash("SAKURA");
        configSplash.setTitleTextColor(R.color.ActivitySignAccent);
        configSplash.setTitleTextSize(35f);
        configSplash.setAnimTitleDuration(1900);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);

        configSplash.setTitleFont("fonts/f.ttf"); //font located in assets/fonts/
    }

    @Override
    public void animationsFinished() {
        perPreferences = PreferenceManager.getDefaultSharedPreferences(ActivitySplash.this);
        editor = perPreferences.edit();
        // Both local values are 17, and a server entry counts as newer if either of its values is
        // greater. For example, server "17.5" and "17" gives 17.5 > 17, so "isnot" is stored; "17"
        // and "17" stores "is".
        float versionCode = 17.f;
        float versionName = Float.parseFloat("17");
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<List<chekeForUpdate>> call = api.chekeLastVersion();
        call.enqueue(new Callback<List<chekeForUpdate>>() {
            @Override
            public void onResponse(Call<List<chekeForUpdate>> call, Response<List<chekeForUpdate>> response) {
                if (response.isSuccessful()) {
                    // Each entry overwrites the same key, so when the server returns several
                    // entries the last one decides the flag.
                    for (chekeForUpdate ckf : response.body()) {
                        String versionCode2 = ckf.getVersionCode();
                        String versionName2 = ckf.getVersionName();

                        // A version string that is not a number makes parseFloat throw
                        // NumberFormatException, which nothing in this callback catches.
                        float verCode = Float.parseFloat(versionCode2);
                        float verName = Float.parseFloat(versionName2);
                        if (verCode > versionCode || verName > versionName) {
                            editor.putString("Update", "isnot");
                            // commit writes synchronously, but this callback can run after
                            // MainActivity has already started, so that screen may still read the
                            // earlier flag value.
                            editor.commit();

                        } else {
                            editor.putString("Update", "is");
                            editor.commit();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<chekeForUpdate>> call, Throwable t) {

            }
        });

        // Started right after enqueue rather than from the callback, so the update check never
        // delays navigation. A failed check leaves whatever flag was stored before.
        Intent intent = new Intent(G.context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        SharedPreferences prefs = getSharedPreferences("MYh", Context.MODE_PRIVATE);
        // The default is false, so the install request is sent on every resume until the server
        // replies "ok". Any other reply, or a failed request, retries on the next resume.
        boolean isFirstTime = prefs.getBoolean("isFirstTime", false);
        if (!isFirstTime) {

            ApiClient.getClient().create(ApiInterface.class).InstallCheke().enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body; a read error lands in the IOException
                            // handler and the flag stays unset.
                            String result = response.body().string();
                            if (result.equals("ok")) {
                                SharedPreferences preferences = getSharedPreferences("MYh", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isFirstTime", true);
                                editor.commit();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }

                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {


                }
            });

        }
        super.onResume();
    }

}
