/*
 * Carries an issue report for one booking line item, sent as JSON with the keys bookingId,
 * comment, umId and bookingLineItemId. Build it with the four-argument constructor, or set each
 * field after using the no-argument one, which leaves the ids at 0 and comment null.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class ReportIssueRequest{

	@SerializedName("bookingId")
	@Expose
	private long bookingId;

	@SerializedName("comment")
	@Expose
	private String comment;

	@SerializedName("umId")
	@Expose
	private long umId;

	@SerializedName("bookingLineItemId")
	@Expose
	private long bookingLineItemId;

	public ReportIssueRequest() {

	}

	/**
	 * The three ids are all long, so a call that swaps bookingId, umId or bookingLineItemId still
	 * compiles; pass them in this order.
	 */
	public ReportIssueRequest(long bookingId, String comment, long umId,
			long bookingLineItemId) {
		this.bookingId = bookingId;
		this.comment = comment;
		this.umId = umId;
		this.bookingLineItemId = bookingLineItemId;
	}

	public long getBookingId() {
		return bookingId;
	}

	public void setBookingId(long bookingId) {
		this.bookingId = bookingId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getUmId() {
		return umId;
	}

	public void setUmId(long umId) {
		this.umId = umId;
	}

	public long getBookingLineItemId() {
		return bookingLineItemId;
	}

	public void setBookingLineItemId(long bookingLineItemId) {
		this.bookingLineItemId = bookingLineItemId;
	}

}
