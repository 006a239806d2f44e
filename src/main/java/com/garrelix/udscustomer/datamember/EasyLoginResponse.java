/*
 * Carries one login step's outcome from JSON. It holds a success flag and message, the statusCode
 * that picks the next step, the user's identity and profile fields, and the loginId, loginKey and
 * loginToken triple. Every field is filled by Gson and read through getters, except isNewUser,
 * which can also be set afterwards.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of each login step. statusCode "OTP_PENDING" asks for the OTP; the tokens are kept only
 * when loginToken is present.
 */
public class EasyLoginResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    /**
     * A boxed Long, so a reply without userId gives null, and unboxing it to long would throw.
     */
    @SerializedName("userId")
    @Expose
    private Long userId;
    @SerializedName("userMobile")
    @Expose
    private String userMobile;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("userProfileImage")
    @Expose
    private String userProfileImage;
    /**
     * A primitive boolean, so it reads false when absent; it is the only field here with a setter,
     * so a caller can change it after parsing.
     */
    @SerializedName("isNewUser")
    @Expose
    private boolean isNewUser;
    @SerializedName("callCenterNumber")
    @Expose
    private String callCenterNumber;
    @SerializedName("loginId")
    @Expose
    private String loginId;
    @SerializedName("loginKey")
    @Expose
    private String loginKey;
    @SerializedName("loginToken")
    @Expose
    private String loginToken;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserProfileImage() {
        return userProfileImage;
    }

    public boolean getIsNewUser() {
        return isNewUser;
    }

    public String getCallCenterNumber() {
        return callCenterNumber;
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

    /**
     * Overrides the parsed new-user flag on this object only; the other fields keep what the reply
     * held.
     */
    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }
}
