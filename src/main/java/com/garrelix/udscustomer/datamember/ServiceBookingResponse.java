/*
 * Reply of a service booking: a success flag, a message, and the serial number of the new booking.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of ServiceBooking, read by OrderSummary.
 */
public class ServiceBookingResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A string, so it is shown as sent, and it is null when the key is missing.
     */
    @SerializedName("bookingSerialNo")
    @Expose
    private String bookingSerialNo;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBookingSerialNo() {
        return bookingSerialNo;
    }
}
