/*
 * Request body carrying a booking id and a booking line item id, which Gson reads and writes under
 * the JSON keys shown, including when the Gson instance only handles fields marked with @Expose.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAMCScheduleRequest {

	/**
	 * Leaves both ids null, and by default Gson leaves null fields out of the JSON it writes.
	 */
	public GetAMCScheduleRequest(){
		
	}
	
	public GetAMCScheduleRequest(Long bookingId, Long bookingLineItemId) {
		super();
		this.bookingId = bookingId;
		this.bookingLineItemId = bookingLineItemId;
	}

	@SerializedName("bookingId")
    @Expose
	private Long bookingId;
	@Expose
    @SerializedName("bookingLineItemId")
	private Long bookingLineItemId;
	
	public Long getBookingId() {
		return bookingId;
	}
	public void setBookingId(Long bookingId) {
		this.bookingId = bookingId;
	}
	public Long getBookingLineItemId() {
		return bookingLineItemId;
	}
	public void setBookingLineItemId(Long bookingLineItemId) {
		this.bookingLineItemId = bookingLineItemId;
	}

	
}
