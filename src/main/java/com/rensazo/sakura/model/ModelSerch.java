/*
 * Holds values that Gson reads from the JSON keys id, title, price, preprice, pic, brand, count
 * and idbrand, or that code passes to the constructor; the getters return them unchanged.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelSerch {
    @SerializedName("id")
    @Expose
    private int id;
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
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("idbrand")
    @Expose
    private int idbrand;

    /**
     * Arguments run title, price, preprice, pic, brand, id, count, idbrand, which is not field
     * order, so callers must match this sequence; swapped Strings still compile. Having no
     * no-argument constructor, Gson builds instances without running this one.
     */
    public ModelSerch ( String title , String price  , String preprice  , String pic
                        , String  brand , int id  , int count , int idbrand ) {
        this.id = id;
        this.title = title;
        this.pic = pic;
        this.brand = brand;
        this.preprice = preprice;
        this.count = count;
        this.idbrand = idbrand;
        this.price = price;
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

    public String getBrand() {
        return brand;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getIdbrand() {
        return idbrand;
    }
}
