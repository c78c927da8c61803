package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a slide of the home top slider: the category id it opens and its picture file
 * name, both Strings.
 */
public class SliderForMain {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pic")
    @Expose
    private String pic;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
