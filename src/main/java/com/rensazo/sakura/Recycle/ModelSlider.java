package com.rensazo.sakura.Recycle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a product of the category slider. The fields are public because
 * ActivitySliderCAt copies them into new instances and RecyclerAdapterSlider reads img and title
 * directly; every value, the id included, is a String.
 */
public class ModelSlider {

    /**
     * A digits-only String; RecyclerAdapterSlider parses it when a card is tapped.
     */
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("preprice")
    @Expose
    public String preprice;
    @SerializedName("img")
    @Expose
    public String img;
    /**
     * Stock; "0" means out of stock.
     */
    @SerializedName("tedad")
    @Expose
    public String tedad;
    @SerializedName("rate")
    @Expose
    public String rate;
    @SerializedName("count")
    @Expose
    public String count;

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
