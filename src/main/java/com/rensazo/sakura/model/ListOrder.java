package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one order of the user; the id is an int, the other values Strings.
 */
public class ListOrder {
    /**
     * A missing "id" reads as 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("totalPrice")
    @Expose
    private String totalPrice;
    /**
     * "2" paid, "3" sent; any other value keeps the row's default label.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getStatus() {
        return status;
    }
}
