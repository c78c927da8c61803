package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a product of a category list; the picture comes in "img" and every value, the
 * id included, is a String.
 */
public class CatList {
    /**
     * A digits-only String; MyRecyclerCatlistAdabter parses it when a row is tapped.
     */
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
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * Stock; "0" means out of stock.
     */
    @SerializedName("tedad")
    @Expose
    private String tedad;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("count")
    @Expose
    private String count;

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

    public String getImg() {
        return img;
    }

    public String getTedad() {
        return tedad;
    }

    public String getRate() {
        return rate;
    }

    public String getCount() {
        return count;
    }
}
