package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a ticket in the user's list; all values are Strings.
 */
public class TicketTitle {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Priority: "0" very important, "1" important, "2" normal.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * "0" means not seen yet.
     */
    @SerializedName("seen")
    @Expose
    private String seen;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getSeen() {
        return seen;
    }
}
