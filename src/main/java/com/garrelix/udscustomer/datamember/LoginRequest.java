/*
 * Login request body holding email, password, device token and device type. Each value is mapped
 * to its um-prefixed JSON key through @SerializedName, and the class does no validation or
 * transformation of any of them.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest
{

    @SerializedName("umEmail")
    @Expose
    private String umEmail;
    @SerializedName("umPassword")
    @Expose
    private String umPassword;
    @SerializedName("umDeviceToken")
    @Expose
    private String umDeviceToken;
    @SerializedName("umDeviceType")
    @Expose
    private String umDeviceType;

    public LoginRequest() {
    }

    /**
     * All four parameters are Strings in the order email, password, device token, device type;
     * swapping two of them still compiles and sends the wrong values under the wrong keys.
     */
    public LoginRequest(String umEmail, String umPassword, String umDeviceToken,String umDeviceType) {
        super();
        this.umEmail = umEmail;
        this.umPassword = umPassword;
        this.umDeviceToken = umDeviceToken;
        this.umDeviceType = umDeviceType;
    }

    public String getUmDeviceType() {
        return umDeviceType;
    }

    public void setUmDeviceType(String umDeviceType) {
        this.umDeviceType = umDeviceType;
    }

    public String getUmEmail() {
        return umEmail;
    }

    public void setUmEmail(String umEmail) {
        this.umEmail = umEmail;
    }

    public String getUmPassword() {
        return umPassword;
    }

    public void setUmPassword(String umPassword) {
        this.umPassword = umPassword;
    }

    public String getUmDeviceToken() {
        return umDeviceToken;
    }

    public void setUmDeviceToken(String umDeviceToken) {
        this.umDeviceToken = umDeviceToken;
    }

}
