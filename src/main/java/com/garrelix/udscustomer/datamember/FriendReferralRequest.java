/*
 * Bundles a city id, a umId and a list of contact strings for a referral request sent as JSON. The
 * no-argument constructor leaves all three null, and the three-argument one sets them together.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendReferralRequest {


    @SerializedName("cityId")
    @Expose
    private String cityId;
    @SerializedName("umId")
    @Expose
    private String umId;
    @SerializedName("contactList")
    @Expose
    private List<String> contactList = null;

    public FriendReferralRequest() {
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show up in
     * the request.
     */
    public FriendReferralRequest(String cityId, String umId, List<String> contactList) {
        this.cityId = cityId;
        this.umId = umId;
        this.contactList = contactList;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getUmId() {
        return umId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public List<String> getContactList() {
        return contactList;
    }

    public void setContactList(List<String> contactList) {
        this.contactList = contactList;
    }
}
