/*
 * Wraps the list Gson reads from the JSON key "name"; setName replaces it whole.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class name {
    @SerializedName("name")
    private List<User> name;

    public List<User> getName() {
        return name;
    }

    public void setName(List<User> users) {
        name = users;
    }
}
