/*
 * Gson reads versionName and versionCode from JSON as Strings; a caller comparing versionCode
 * numerically must parse it first and handle null.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class chekeForUpdate {
    @SerializedName("versionName")
    @Expose
    private String versionName ;
    @SerializedName("versionCode")
    @Expose
    private String versionCode ;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
