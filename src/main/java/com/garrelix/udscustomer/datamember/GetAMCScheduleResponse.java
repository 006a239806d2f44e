package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One visit of a subscription: status is "Completed" or "NotCompleted".
 */
public class GetAMCScheduleResponse {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
