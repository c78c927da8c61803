/*
 * Gson fills eight String fields (id, title, price, preprice, img, tedad, rate, count) from one
 * JSON object, and each accessor returns one field unchanged. Every value stays text,
 * numeric-looking or not, and is null when its key is missing.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class brand {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("preprice")
    @Expose
    private String preprice;

    @SerializedName("img")
    @Expose
    private String img;


    @SerializedName("tedad")
    @Expose
    private String tedad;


    @SerializedName("rate")
    @Expose
    private String rate;


    @SerializedName("count")
    @Expose
    private String count;

    public String getId () {
        return id ;
    }
    /**
     * Only getId has a get prefix; the other accessors share their field's name, so tools that
     * look for bean getters see just getId.
     */
    public String img ( ) {
        return img ;
    }

    public String title ( ) {
        return title ;
    }

    public String price ( ) {
        return price ;
    }

    public String preprice ( ) {
        return preprice ;
    }

    public String tedad ( ) {
        return tedad ;
    }

    public String rate ( ) {
        return rate ;
    }

    public String count () {
        return  count ;
    }
}
