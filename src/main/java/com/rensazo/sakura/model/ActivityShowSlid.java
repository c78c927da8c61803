/*
 * Holds the "pic" string that Gson reads from a JSON object; getPic returns null when the key is
 * absent.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityShowSlid {
    @SerializedName("pic")
    @Expose
    private String pic;

    public String getPic() {
        return pic;
    }
}
