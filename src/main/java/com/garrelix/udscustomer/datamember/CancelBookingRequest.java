/*
 * Carries a booking id, a line item id, a user id and a cancel reason for a Gson-built request
 * body, filled by one of three constructors or through setters.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelBookingRequest {

    @SerializedName("bookingId")
    @Expose
    private long bookingId;
    /**
     * Written to JSON under the key "itemId", not under the field's own name; renaming the Java
     * field does not change the key.
     */
    @SerializedName("itemId")
    @Expose
    private long bookingLineItemId;
    @SerializedName("umId")
    @Expose
    private String umId;
    @SerializedName("cancelReason")
    @Expose
    private String cancelReason;

    /**
     * Both ids start at 0 and the two Strings at null until set.
     */
    public CancelBookingRequest() {
    }

    /**
     * Leaves umId and cancelReason null, so default Gson leaves them out of the JSON.
     */
    public CancelBookingRequest(long bookingSerialNo, long bookingLineItemId) {
        this.bookingId = bookingSerialNo;
        this.bookingLineItemId = bookingLineItemId;
    }

    public CancelBookingRequest(long bookingSerialNo, long bookingLineItemId, String umId, String cancelReason) {
        this.bookingId = bookingSerialNo;
        this.bookingLineItemId = bookingLineItemId;
        this.umId = umId;
        this.cancelReason = cancelReason;
    }

    public void setBookingId(long bookingId) {
        this.bookingId = bookingId;
    }

    public String getUmId() {
        return umId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public long getBookingId() {
        return bookingId;
    }

    /**
     * An int overload beside setBookingId(long). An int argument selects this one and is widened
     * to long, so both store the same value; for example, 42 becomes 42L.
     */
    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public long getBookingLineItemId() {
        return bookingLineItemId;
    }

    public void setBookingLineItemId(long bookingLineItemId) {
        this.bookingLineItemId = bookingLineItemId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
