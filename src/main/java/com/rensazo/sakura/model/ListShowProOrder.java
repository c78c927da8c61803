/*
 * Gson fills one row from the JSON keys idf, product_name, count and price, and the getters return
 * the values unchanged.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListShowProOrder {
    /**
     * Key "idf" maps to idfactor, read as an int, so an absent key yields 0; getIdFactor returns
     * it.
     */
    @SerializedName("idf")
    @Expose
    private int idfactor;

    @SerializedName("product_name")
    @Expose
    private String name;

    @SerializedName("count")
    @Expose
    private String count;

    @SerializedName("price")
    @Expose
    private String price;

    public String getname() {
        return name;
    }

    public String getcount() {
        return count;
    }

    public String getprice() {
        return price;
    }

    public int getIdFactor() {
        return idfactor;
    }
}
