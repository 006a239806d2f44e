/*
 * Request body for a schedule lookup: a start date as text and a sub-service id, mapped to the
 * JSON keys startDate and subServiceId.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetScheduleRequest {

    @SerializedName("startDate")
    @Expose
    private String startDate;
    /**
     * Primitive int, so an instance built with the no-arg constructor carries 0 here rather than
     * null and serializes that 0.
     */
    @SerializedName("subServiceId")
    @Expose
    private int subServiceId;


    public GetScheduleRequest() {

    }

    public GetScheduleRequest(String startDate, int subServiceId) {
        super();
        this.startDate = startDate;
        this.subServiceId = subServiceId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(int subServiceId) {
        this.subServiceId = subServiceId;
    }
}
