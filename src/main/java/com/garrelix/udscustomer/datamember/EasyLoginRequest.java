/*
 * Carries the fields a login request sends; the caller fills it through setters and Gson writes it
 * out under the keys named in each @SerializedName. It also implements Serializable, so an
 * instance can pass through Java serialization. Under Gson's default settings, fields left null
 * are dropped from the JSON and not sent as null. A caller therefore only needs to set the keys a
 * given request uses.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EasyLoginRequest implements Serializable {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * The only boxed number; left unset it stays null and, like the strings, is left out by a
     * default Gson.
     */
    @SerializedName("cityId")
    @Expose
    private Integer cityId;
    /**
     * Held as a String, so a code with leading zeros such as "0123" keeps them, which an integer
     * type would lose.
     */
    @SerializedName("otpCode")
    @Expose
    private String otpCode;

    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("umMobile")
    @Expose
    private String umMobile;
    @SerializedName("umApp")
    @Expose
    private String umApp;
    @SerializedName("umDeviceType")
    @Expose
    private String umDeviceType;
    @SerializedName("umDeviceToken")
    @Expose
    private String umDeviceToken;
    @SerializedName("promoCode")
    @Expose
    private String promoCode;

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getUmDeviceToken() {
        return umDeviceToken;
    }

    public void setUmDeviceToken(String umDeviceToken) {
        this.umDeviceToken = umDeviceToken;
    }


    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUmMobile() {
        return umMobile;
    }

    public void setUmMobile(String umMobile) {
        this.umMobile = umMobile;
    }

    public String getUmApp() {
        return umApp;
    }

    public void setUmApp(String umApp) {
        this.umApp = umApp;
    }

    public String getUmDeviceType() {
        return umDeviceType;
    }

    public void setUmDeviceType(String umDeviceType) {
        this.umDeviceType = umDeviceType;
    }


    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
