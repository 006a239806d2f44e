/*
 * Describes one booking entry returned for pending ratings. Gson fills it from JSON keys named by
 * @SerializedName, and because it is Serializable an instance can also be passed on whole. A key
 * that is absent from the JSON leaves its long id at 0 and its string at null. The seven-argument
 * constructor sets every field except bookingDateTime and bookingLineItemId, which stay null and 0
 * until their setters are called.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PendingRatingResponse implements Serializable{

	@SerializedName("bookingDateTime")
	@Expose
	private String bookingDateTime;

	@SerializedName("bookingLineItemId")
	@Expose
	private long bookingLineItemId;
	@SerializedName("imageName")
	@Expose
	private String imageName;

	@SerializedName("providerId")
	@Expose
	private long providerId;

	/**
	 * isRated keeps the raw string from the JSON, so callers compare text rather than test a
	 * boolean.
	 */
	@SerializedName("isRated")
	@Expose
	private String isRated;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("bookingDate")
	@Expose
	private String bookingDate;

	@SerializedName("bookingId")
	@Expose
	private long bookingId;

	@SerializedName("serviceName")
	@Expose
	private String serviceName;

	public String getBookingDateTime() {
		return bookingDateTime;
	}

	public void setBookingDateTime(String bookingDateTime) {
		this.bookingDateTime = bookingDateTime;
	}

	public PendingRatingResponse() {

	}

	/**
	 * Argument order differs from field order: imageName comes first and bookingId sixth, so
	 * positional callers must follow this signature.
	 */
	public PendingRatingResponse(String imageName, long providerId,
			String isRated, String name, String bookingDate, long bookingId,
			String serviceName) {
		this.imageName = imageName;
		this.providerId = providerId;
		this.isRated = isRated;
		this.name = name;
		this.bookingDate = bookingDate;
		this.bookingId = bookingId;
		this.serviceName = serviceName;
	}

	public long getBookingLineItemId() {
		return bookingLineItemId;
	}

	public void setBookingLineItemId(long bookingLineItemId) {
		this.bookingLineItemId = bookingLineItemId;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public long getProviderId() {
		return providerId;
	}

	public void setProviderId(long providerId) {
		this.providerId = providerId;
	}

	public String getIsRated() {
		return isRated;
	}

	public void setIsRated(String isRated) {
		this.isRated = isRated;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public long getBookingId() {
		return bookingId;
	}

	public void setBookingId(long bookingId) {
		this.bookingId = bookingId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}
