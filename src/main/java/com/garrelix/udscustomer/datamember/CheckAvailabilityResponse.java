/*
 * A Gson-bound reply to an availability check: a status string and a list of time slots. Each
 * slot's start and end stay as the server's strings, with no parsing or ordering.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckAvailabilityResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("timeSlots")
    @Expose
    private List<TimeSlot> timeSlots;

    public String getStatus() {
        return status;
    }

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

    /**
     * Built only by Gson while it reads timeSlots, and readable only through its getters.
     */
    public class TimeSlot {

        @SerializedName("startTime")
        @Expose
        private String startTime;
        @SerializedName("endTime")
        @Expose
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
