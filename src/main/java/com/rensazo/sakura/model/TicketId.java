/*
 * Gson reads the "id" key into a String, returned through id() rather than a get-prefixed getter.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketId {
    @SerializedName("id")
    @Expose
    private String id;

    public String id() {
        return id;
    }
}
