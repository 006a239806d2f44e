/*
 * The outgoing body for a commercial enquiry, which Gson serializes under the shown keys. The
 * fields are set only by the constructor and have no getters.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An enquiry for a commercial (specificationType 5) service. userId is 0 for a guest.
 */
public class CommercialRequest {

    @SerializedName("requiredService")
    @Expose
    private String requiredService;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A primitive long, so it is always written, including the guest value 0.
     */
    @SerializedName("userId")
    @Expose
    private long userId;
    /**
     * An Integer, so it may be null. Gson leaves null fields out of the JSON by default.
     */
    @SerializedName("serviceId")
    @Expose
    private Integer serviceId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("subServiceName")
    @Expose
    private String subServiceName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("address")
    @Expose
    private String address;

    /**
     * The arguments map one-to-one onto the fields in declaration order, with no checks.
     */
    public CommercialRequest(String requiredService, String description, long userId, Integer serviceId, String city, String subServiceName, String name, String mobile, String address) {
        this.requiredService = requiredService;
        this.description = description;
        this.userId = userId;
        this.serviceId = serviceId;
        this.city = city;
        this.subServiceName = subServiceName;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
    }
}
