/*
 * Request body that names one booking line item to track; Gson writes umId, bookingId and
 * bookingLineItemId as JSON numbers. The fields are primitive ints, so an unset field is sent as 0
 * rather than left out.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackingRequest {

    @SerializedName("bookingId")
    @Expose
    private int bookingId;

    @SerializedName("bookingLineItemId")
    @Expose
    private int bookingLineItemId;

    @SerializedName("umId")
    @Expose
    private int umId;

    public TrackingRequest() {}

    /**
     * Arguments come in the order umId, bookingId, bookingLineItemId, which differs from the field
     * order; swapping two ints still compiles without warning.
     */
    public TrackingRequest(int umId,int bookingId,int bookingLineItemId) {
        this.umId = umId;
        this.bookingId = bookingId;
        this.bookingLineItemId = bookingLineItemId;
    }

    public int getBookingLineItemId() {
        return bookingLineItemId;
    }

    public void setBookingLineItemId(int bookingLineItemId) {
        this.bookingLineItemId = bookingLineItemId;
    }

    public int getUmId() {
        return umId;
    }

    public void setUmId(int umId) {
        this.umId = umId;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }
}
