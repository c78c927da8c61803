package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One JSON object holding three parallel arrays; index i of each array describes the same
 * product. A missing key leaves its list null.
 */
public class listAmazingProduct {
    @SerializedName("id")
    @Expose
    private ArrayList<String> id;
    @SerializedName("picurl")
    @Expose
    private ArrayList<String> picurl;
    @SerializedName("title")
    @Expose
    private ArrayList<String> title;

    public ArrayList<String> getId() {
        return id;
    }

    public ArrayList<String> getPicurl() {
        return picurl;
    }

    public ArrayList<String> getTitle() {
        return title;
    }
}
