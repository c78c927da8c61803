package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a discounted product; here "preprice" carries the discount percent, not a price.
 */
public class OffProductMain {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("preprice")
    @Expose
    private String preprice;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("tedad")
    @Expose
    private String tedad;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPreprice() {
        return preprice;
    }

    public String getPic() {
        return pic;
    }

    public String getTedad() {
        return tedad;
    }
}
