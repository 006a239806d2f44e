/*
 * Maps one user record shared by several replies: a status message, the user's id, name, mobile,
 * email and profile image, and the loginId, loginKey and loginToken values. Unlike
 * EasyLoginResponse, status here is a string, not a flag.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the profile, address, OTP and token-refresh replies. status is a message
 * shown as it is; userId 0 means the call found no user.
 */
public class LoginResponse {

    /**
     * Free text, so it is shown to the user rather than tested as true or false.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A primitive long, so a reply without userId also reads as 0, which falls into the no-user
     * case.
     */
    @SerializedName("userId")
    @Expose
    private long userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userMobile")
    @Expose
    private String userMobile;
    @SerializedName("userEmail")
    @Expose
    private String userEmail;
    @SerializedName("userProfileImage")
    @Expose
    private String userProfileImage;
    @SerializedName("loginId")
    @Expose
    private String loginId;
    @SerializedName("loginKey")
    @Expose
    private String loginKey;
    /**
     * The three login values are plain strings and stay null when the reply leaves them out.
     */
    @SerializedName("loginToken")
    @Expose
    private String loginToken;

    public String getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserProfileImage() {
        return userProfileImage;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
