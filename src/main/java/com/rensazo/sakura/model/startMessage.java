/*
 * Gson fills text and img from JSON; getImd returns the img value, and both are null when absent.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class startMessage {

    @SerializedName("text")
    @Expose
    private String text ;


    @SerializedName("img")
    @Expose
    private String img ;

    public String getText() {
        return text;
    }

    public String getImd() {
        return img;
    }
}
