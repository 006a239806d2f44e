/*
 * Holds one slot's date, city, service name and start time, all given in a single constructor
 * call, and has no setters or getters. Gson serializes it for the weekend and night charge check.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chosen slot, checked for weekend and night charges.
 */
public class WeekendNightTimeCheckRequest {

    @SerializedName("bookingDate")
    @Expose
    private String bookingDate;
    /**
     * An Integer, so a null cityId is left out of the JSON by default.
     */
    @SerializedName("cityId")
    @Expose
    private Integer cityId;
    @SerializedName("serviceName")
    @Expose
    private String serviceName;
    @SerializedName("bookingStartTime")
    @Expose
    private String bookingStartTime;

    public WeekendNightTimeCheckRequest(String bookingDate, Integer cityId, String serviceName, String bookingStartTime) {
        this.bookingDate = bookingDate;
        this.cityId = cityId;
        this.serviceName = serviceName;
        this.bookingStartTime = bookingStartTime;
    }
}
