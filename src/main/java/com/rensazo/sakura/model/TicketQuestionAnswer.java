/*
 * Gson fills answer, question and img from one JSON object, img from the key "imgUrl"; getImg
 * returns that value, or null if the key is absent.
 */
package com.rensazo.sakura.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketQuestionAnswer {
    @SerializedName("answer")
    @Expose
    private String answer ;

    @SerializedName("question")
    @Expose
    private String question ;
    @SerializedName("imgUrl")
    @Expose
    private String img ;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getImg() {
        return img;
    }
}
