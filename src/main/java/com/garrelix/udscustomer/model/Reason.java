/*
 * Holds one reason string that Gson fills from the JSON field "reason".
 */
package com.garrelix.udscustomer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reason {

    @SerializedName("reason")
    @Expose
    private String reason;

    public String getReason() {
        return reason;
    }
}
