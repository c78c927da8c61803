/*
 * Gson fills this record from the JSON keys idrow, title, tedad, price, img and idp, and the
 * getters return the values as read.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListFavarite {
    /**
     * idrow and idp are primitive ints, so absent keys give 0, and a non-numeric value makes Gson
     * fail the whole parse.
     */
    @SerializedName("idrow")
    @Expose
    private int idrow;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("tedad")
    @Expose
    private String tedad;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("idp")
    @Expose
    private int idp;

    public int getIdp() {
        return idp;
    }

    public int getIdrow() {
        return idrow;
    }

    public String getTitle() {
        return title;
    }

    public String getTedad() {
        return tedad;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
