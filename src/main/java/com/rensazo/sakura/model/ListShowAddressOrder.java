/*
 * Gson fills three String fields from the JSON keys "add", "name" and "phone".
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListShowAddressOrder {
    /**
     * The key "add" feeds the Address field; changing the annotation, not the field name, changes
     * which key is read.
     */
    @SerializedName("add")
    @Expose
    private String Address;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String Phone;

    public String getAddress() {
        return Address;
    }

    public String getPhone() {
        return Phone;
    }

    public String getName() {
        return name;
    }
}
