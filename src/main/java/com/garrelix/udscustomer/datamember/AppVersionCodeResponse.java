package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * false means this version is too old; message then tells the user to update.
 */
public class AppVersionCodeResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
