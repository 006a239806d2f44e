/*
 * Lists, for one service, the dates that have slots, each date held as text.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Passed to TimeSlotFragment in a Bundle, so it and its dates are Serializable.
 */
public class GetTimeSlotDatesResponse implements Serializable {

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

    /**
     * An inner class keeps a hidden reference to its enclosing response, so serializing a Date
     * also serializes that response; this is why the outer class must be Serializable too.
     */
    public class Date implements Serializable {

        @SerializedName("date")
        @Expose
        private String date;

        public String getDate() {
            return date;
        }
    }
}
