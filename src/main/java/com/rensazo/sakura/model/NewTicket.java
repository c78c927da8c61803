/*
 * Gson reads "id_ticket" into the id field and "title" into title; both stay Strings and are null
 * when absent.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewTicket {
    @SerializedName("id_ticket")
    @Expose
    private String id ;

    @SerializedName("title")
    @Expose
    private String title ;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
