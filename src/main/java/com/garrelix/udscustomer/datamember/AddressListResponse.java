/*
 * Holds one address record as Gson maps it from JSON. Each field is bound to the key named in its
 * @SerializedName, which here always matches the field name, and @Expose marks every field for
 * inclusion when Gson is built to honor that annotation. Gson fills the fields directly after
 * calling the no-args constructor, while code building a record itself can use the all-args
 * constructor. Getters and setters only read and write the fields, with no checks or conversion.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressListResponse {



    @SerializedName("userCity")
    @Expose
    private String userCity;
    /**
     * Coordinates arrive as strings, so numeric use needs parsing first: Double.parseDouble gives
     * 12.97 for "12.97" but throws NumberFormatException on non-numeric text.
     */
    @SerializedName("userLatitude")
    @Expose
    private String userLatitude;
    @SerializedName("userLandMark")
    @Expose
    private String userLandMark;
    /**
     * Being a primitive int, this reads as 0 when the key is missing from the JSON, so an absent
     * id and an explicit 0 look the same.
     */
    @SerializedName("userAddressId")
    @Expose
    private int userAddressId;
    @SerializedName("userLongitude")
    @Expose
    private String userLongitude;
    /**
     * Has the same primitive default as the id, so a reply without "count" leaves 0 here.
     */
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("userAddrss")
    @Expose
    private String userAddrss;
    @SerializedName("userZipcode")
    @Expose
    private String userZipcode;
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("userAddressTitle")
    @Expose
    private String userAddressTitle;
    @SerializedName("addressType")
    @Expose
    private String addressType;
    @SerializedName("doorNo")
    @Expose
    private String doorNo;

    /**
     * No args constructor for use in serialization
     *
     */
    public AddressListResponse() {
    }

    /**
     * Parameters follow the field declaration order. Several neighbours are all String, such as
     * userLatitude and userLandMark, so swapped arguments still compile and go unnoticed.
     */
    public AddressListResponse(String userCity, String userLatitude, String userLandMark, int userAddressId, String userLongitude, int count, String userAddrss, String userZipcode, int userId, String userAddressTitle, String addressType, String doorNo) {
        super();
        this.userCity = userCity;
        this.userLatitude = userLatitude;
        this.userLandMark = userLandMark;
        this.userAddressId = userAddressId;
        this.userLongitude = userLongitude;
        this.count = count;
        this.userAddrss = userAddrss;
        this.userZipcode = userZipcode;
        this.userId = userId;
        this.userAddressTitle = userAddressTitle;
        this.addressType = addressType;
        this.doorNo = doorNo;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getUserLandMark() {
        return userLandMark;
    }

    public void setUserLandMark(String userLandMark) {
        this.userLandMark = userLandMark;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserAddrss() {
        return userAddrss;
    }

    public void setUserAddrss(String userAddrss) {
        this.userAddrss = userAddrss;
    }

    public String getUserZipcode() {
        return userZipcode;
    }

    public void setUserZipcode(String userZipcode) {
        this.userZipcode = userZipcode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserAddressTitle() {
        return userAddressTitle;
    }

    public void setUserAddressTitle(String userAddressTitle) {
        this.userAddressTitle = userAddressTitle;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

}
