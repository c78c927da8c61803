package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one saved address of the user; every value, the id included, is a String.
 */
public class AddresShow {
    @SerializedName("idadd")
    @Expose
    private String idadd;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("postcode")
    @Expose
    private String postcode;

    public String getIdadd() {
        return idadd;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPostcode() {
        return postcode;
    }
}
