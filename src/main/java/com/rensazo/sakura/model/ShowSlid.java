/*
 * Holds the "pic" String that Gson reads from JSON; getPic returns null when the key is absent.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowSlid {
    @SerializedName("pic")
    @Expose
    private String pic;


    public String getPic() {
        return pic;
    }
}
