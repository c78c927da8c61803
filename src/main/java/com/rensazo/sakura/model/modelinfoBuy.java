/*
 * Holds the "idp" value that Gson reads from JSON, as a String that is null when absent.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class modelinfoBuy {
    @SerializedName("idp")
    @Expose
    private String idp ;

    public String getIdp() {
        return idp;
    }
}
