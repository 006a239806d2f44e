/*
 * Reply of the OTP check: a success flag, a message to show, and the user's details in the same
 * shape as a login step reply.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EasyLoginOtpResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson leaves this null when the reply has no userDetails key.
     */
    @SerializedName("userDetails")
    @Expose
    private EasyLoginResponse userDetails;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public EasyLoginResponse getUserDetails() {
        return userDetails;
    }
}
