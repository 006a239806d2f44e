package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * status false stops the booking with message; isAlert asks the user to accept extra charges.
 */
public class WeekendNightTimeCheckResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("isAlert")
    @Expose
    private boolean isAlert;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean getStatus() {
        return status;
    }

    public boolean getIsAlert() {
        return isAlert;
    }

    public String getMessage() {
        return message;
    }
}
