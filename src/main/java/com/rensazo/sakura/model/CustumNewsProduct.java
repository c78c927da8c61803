/*
 * Gson fills the fields from the JSON keys "idp", "title" and "img"; with only getters here,
 * deserialization is what sets them.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustumNewsProduct {
    /**
     * Read as a primitive int, so an absent key gives 0 rather than null.
     */
    @SerializedName("idp")
    @Expose
    private int idp;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getIdp() {
        return idp ;
    }
}
