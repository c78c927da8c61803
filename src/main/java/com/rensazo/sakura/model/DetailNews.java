/*
 * Gson maps the JSON keys titleNews, imageNews and textNews onto same-named String fields, which
 * the getters return unchanged; no setters exist, so deserialization is what fills them.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailNews {
    @SerializedName("titleNews")
    @Expose
    private String titleNews;
    @SerializedName("imageNews")
    @Expose
    private String imageNews;
    @SerializedName("textNews")
    @Expose
    private String textNews;

    public String getTitleNews() {
        return titleNews;
    }

    public String getImageNews() {
        return imageNews;
    }

    public String getTextNews() {
        return textNews;
    }
}
