/*
 * Gson fills seven String fields from one JSON object, keyed by the names in each @SerializedName,
 * and the getters hand them back untouched. Even idbasket, idp, count, price and finalprice arrive
 * as text, so any total or comparison needs explicit parsing plus a null check for missing keys.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InformationBasket {
    @SerializedName("idbasket")
    @Expose
    private String idbasket;
    @SerializedName("idp")
    @Expose
    private String idp;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("finalprice")
    @Expose
    private String finalprice;
    @SerializedName("img")
    @Expose
    private String img;

    public String getCount() {
        return count;
    }

    public String getIdp() {
        return idp;
    }

    public String getIdbasket() {
        return idbasket;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getFinalprice() {
        return finalprice;
    }

    public String getImg() {
        return img;
    }
}
