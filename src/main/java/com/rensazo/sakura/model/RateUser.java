/*
 * Gson fills rate and confirm as Strings from the JSON keys of the same names.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RateUser {
    @SerializedName("rate")
    @Expose
    private String rate ;
    @SerializedName("confirm")
    @Expose
    private String confirm ;

    /**
     * Returns the rate field even though the getter's name differs.
     */
    public String getRated() {
        return rate;
    }

    public String getConfirm() {
        return confirm;
    }
}
