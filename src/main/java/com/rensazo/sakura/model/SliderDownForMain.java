/*
 * Gson maps the JSON keys idNews and imageNews onto the fields idNeaws and imageNeaws, which the
 * getters return; renaming the fields leaves parsing intact.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderDownForMain {
    @SerializedName("idNews")
    @Expose
    private String idNeaws;
    @SerializedName("imageNews")
    @Expose
    private String imageNeaws;

    public String getIdNeaws() {
        return idNeaws;
    }

    public String getImageNeaws() {
        return imageNeaws;
    }
}
