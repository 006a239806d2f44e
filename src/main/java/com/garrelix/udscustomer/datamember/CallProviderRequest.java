/*
 * Carries a booking id, a booking line item id and an event string for a Gson-built request body;
 * the accessors call the id a booking serial number, but its JSON key stays "bookingId".
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallProviderRequest {

    @SerializedName("bookingId")
    @Expose
    private Long bookingId;
    @SerializedName("bookingLineItemId")
    @Expose
    private Long bookingLineItemId;
    @SerializedName("event")
    @Expose
    private String event;

    /**
     * No args constructor for use in serialization
     *
     */
    public CallProviderRequest() {
    }

    /**
     * Stores bookingSerialNo in the bookingId field. Both ids are boxed Longs, so null is
     * accepted, and default Gson leaves null fields out of the JSON.
     */
    public CallProviderRequest(Long bookingSerialNo, Long bookingLineItemId, String event) {
        super();
        this.bookingId = bookingSerialNo;
        this.bookingLineItemId = bookingLineItemId;
        this.event = event;
    }

    public Long getBookingSerialNo() {
        return bookingId;
    }

    public void setBookingSerialNo(Long bookingSerialNo) {
        this.bookingId = bookingSerialNo;
    }

    public Long getBookingLineItemId() {
        return bookingLineItemId;
    }

    public void setBookingLineItemId(Long bookingLineItemId) {
        this.bookingLineItemId = bookingLineItemId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

}
