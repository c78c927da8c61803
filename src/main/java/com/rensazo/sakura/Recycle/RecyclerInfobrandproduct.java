/*
 * Holds one product record as public string fields with getters. Only tedad, rate and count carry
 * Gson annotations naming their JSON keys, and only tedad and rate have setters.
 */
package com.rensazo.sakura.Recycle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecyclerInfobrandproduct {



    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPreprice() {
        return preprice;
    }

    public String getTedad() {
        return tedad;
    }

    public String getRate() {
        return rate;
    }

    public String getCount() {
        return count;
    }

    public String id;
    public String img;
    public String name;
    public String price;
    public String preprice;

    @SerializedName("tedad")
    @Expose
    public String tedad;
    @SerializedName("rate")
    @Expose
    public String rate;
    @SerializedName("count")
    @Expose
    public String count;


    public void setTedad(String tedad) {
        this.tedad = tedad;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }}
