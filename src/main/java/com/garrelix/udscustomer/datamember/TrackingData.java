/*
 * Carries the service name and the customer's and provider's coordinates for one line item, so a
 * map can place both points.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tracked line item. Coordinates are text, parsed by the map code.
 */
public class TrackingData {

    @SerializedName("serviceName")
    @Expose
    private String serviceName;
    @SerializedName("customerLatitude")
    @Expose
    private String customerLatitude;
    @SerializedName("customerLongitude")
    @Expose
    private String customerLongitude;
    /**
     * Provider coordinates may be null; parsing null or empty text as a double throws, so check
     * before converting.
     */
    @SerializedName("providerLatitude")
    @Expose
    private String providerLatitude;
    @SerializedName("providerLongitude")
    @Expose
    private String providerLongitude;

    public String getServiceName() {
        return serviceName;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public String getProviderLatitude() {
        return providerLatitude;
    }

    public String getProviderLongitude() {
        return providerLongitude;
    }
}
