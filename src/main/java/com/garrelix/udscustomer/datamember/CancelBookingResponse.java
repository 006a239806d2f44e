package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * status "Success" comes with the updated booking as the first element of booking.
 */
public class CancelBookingResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("booking")
    @Expose
    private List<GetBookingListResponse> booking;

    public String getStatus() {
        return status;
    }

    public List<GetBookingListResponse> getBooking() {
        return booking;
    }
}
