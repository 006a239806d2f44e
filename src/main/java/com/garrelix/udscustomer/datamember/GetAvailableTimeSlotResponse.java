/*
 * Maps one service's availability as a list of dates, each with a status and the time slots on it.
 * A caller walks dates, then each date's timeSlots, to offer start and end times.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Free slots of one service. A date whose status is "NotAvailable" has no slot to book now.
 */
public class GetAvailableTimeSlotResponse {

    /**
     * A primitive int, so a missing serviceId reads as 0.
     */
    @SerializedName("serviceId")
    @Expose
    private int serviceId;
    @SerializedName("dates")
    @Expose
    private List<Date> dates;

    public int getServiceId() {
        return serviceId;
    }

    public List<Date> getDates() {
        return dates;
    }

    public class Date {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * May be null or empty for a date, so callers must not assume it has at least one slot.
         */
        @SerializedName("timeSlots")
        @Expose
        private List<TimeSlot> timeSlots;

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public List<TimeSlot> getTimeSlots() {
            return timeSlots;
        }
    }

    /**
     * Start and end times are kept as the server's strings; nothing here parses or orders them.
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
