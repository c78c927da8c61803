/*
 * Gson fills ten String fields from a single JSON object, and each getter returns one field as
 * received, with no parsing or formatting. Numeric-looking values such as price, preprice, rate
 * and count stay text, so callers must convert them before arithmetic, and any key missing from
 * the JSON yields null.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPrudacyInfoActivityShow {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("intro")
    @Expose
    private String intro;
    @SerializedName("attr")
    @Expose
    private String attr;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * The JSON key is "preprice" while the field is Preprice and its getter getPrePrice; the
     * annotation, not the field name, fixes which key is read.
     */
    @SerializedName("preprice")
    @Expose
    private String Preprice;
    @SerializedName("tedad")
    @Expose
    private String tedad;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("val")
    @Expose
    private String val;


    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getTedad() {
        return tedad;
    }

    public String getPrice() {
        return price;
    }

    public String getPrePrice() {
        return Preprice;
    }

    public String getBrand() {
        return brand;
    }

    public String getAttr() {
        return attr;
    }

    public String getRate() {
        return rate;
    }

    public String getCount() {
        return count;
    }

    public String getVal() {
        return val;
    }

}
