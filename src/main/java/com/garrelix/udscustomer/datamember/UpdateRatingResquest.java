/*
 * Builds a rating for one booking line item through setters, to be sent as JSON by Gson. It has no
 * getters.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateRatingResquest {

    @SerializedName("bookingId")
    @Expose
    private long bookingId;
    @SerializedName("bookingLineItemId")
    @Expose
    private long bookingLineItemId;
    /**
     * customerId and rating are boxed, so if never set they stay null and Gson omits them, while
     * the primitive ids are sent as 0.
     */
    @SerializedName("customerId")
    @Expose
    private Long customerId;
    @SerializedName("providerId")
    @Expose
    private long providerId;
    /**
     * A Float, so fractional ratings such as 4.5 pass through unchanged.
     */
    @SerializedName("rating")
    @Expose
    private Float rating;
    @SerializedName("comments")
    @Expose
    private String comments;

    public void setBookingId(long bookingId) {
        this.bookingId = bookingId;
    }

    public void setBookingLineItemId(long bookingLineItemId) {
        this.bookingLineItemId = bookingLineItemId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setProviderId(long providerId) {
        this.providerId = providerId;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
