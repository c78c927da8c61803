package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a product card of the home rows; the picture comes in "pic" and every value,
 * the id included, stays a String exactly as sent.
 */
public class AmazingProductMain {
    /**
     * A digits-only String; the adapters parse it with Integer.parseInt when a card is tapped.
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
    @SerializedName("pic")
    @Expose
    private String pic;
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

    public String getPic() {
        return pic;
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
