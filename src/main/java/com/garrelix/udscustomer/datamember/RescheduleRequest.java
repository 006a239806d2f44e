/*
 * Builds a reschedule of one booked item through setters: the item, booking and user ids, and the
 * new date with its start and end times. Gson writes it as JSON for the request, and it is
 * Serializable so it can travel between screens.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Carried from the order screen through BookingDate to Reschedule as an Intent extra, then sent
 * as it is.
 */
public class RescheduleRequest implements Serializable {

    /**
     * The ids are boxed Longs that stay null until set, and Gson leaves null fields out of the
     * JSON by default.
     */
    @SerializedName("itemId")
    @Expose
    private Long itemId;
    @SerializedName("bookingId")
    @Expose
    private Long bookingId;
    @SerializedName("userId")
    @Expose
    private Long userId;
    /**
     * The JSON key is reScheduleDate with this exact capitalisation.
     */
    @SerializedName("reScheduleDate")
    @Expose
    private String reScheduleDate;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    /**
     * endTime and the item and user ids have setters but no getters, so they are read only when
     * the object is serialized.
     */
    @SerializedName("endTime")
    @Expose
    private String endTime;

    public Long getBookingId() {
        return bookingId;
    }

    public String getReScheduleDate() {
        return reScheduleDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setBookingId(Long bookingId) {
        this.bookingId = bookingId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setReScheduleDate(String reScheduleDate) {
        this.reScheduleDate = reScheduleDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
