/*
 * Gson maps idNews and titleNews onto idNeaws and titleNeaws, kept as Strings, which getIdNeaws
 * and gettitleNeaws return as read.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class allNews {
    @SerializedName("idNews")
    @Expose
    private String idNeaws;
    @SerializedName("titleNews")
    @Expose
    private String titleNeaws;

    public String getIdNeaws() {
        return idNeaws;
    }

    public String gettitleNeaws() {
        return titleNeaws;
    }

}
