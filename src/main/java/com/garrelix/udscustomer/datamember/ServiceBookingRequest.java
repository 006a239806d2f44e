/*
 * Builds the JSON body for booking a service: top-level booking, payment, coupon and location
 * values, plus a list of Specification entries, each holding a chosen specification with its
 * quantity and price. Gson maps each field to the key in its @SerializedName. By default Gson
 * skips null fields unless serializeNulls is enabled, so unset strings, a null bookingQuote or a
 * null specifications list are left out of the output instead of being sent as null. Almost every
 * value, including ids, coordinates, prices and quantities, is a string, so formatting is left to
 * the caller; only bookingId (long) and bookingQuote (Double) are numeric.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceBookingRequest implements Serializable {

	/**
	 * bookingId is a primitive long, so unlike the other fields it is never left out; when it was
	 * not set it is written as 0.
	 */
	@SerializedName("bookingId")
	@Expose
	private long bookingId;

	@SerializedName("umId")
	@Expose
	private String umId;

	@SerializedName("couponId")
	@Expose
	private String couponId;

	@SerializedName("bookingRequestId")
	@Expose
	private String bookingRequestId;

	@SerializedName("bookingDate")
	@Expose
	private String bookingDate;

	@SerializedName("bookingStartTime")
	@Expose
	private String bookingStartTime;

	@SerializedName("bookingEndTime")
	@Expose
	private String bookingEndTime;

	@SerializedName("bookingType")
	@Expose
	private String bookingType;

	/**
	 * bookingQuote is boxed so that it can be absent; Gson writes a whole value such as 250 as
	 * 250.0.
	 */
	@SerializedName("bookingQuote")
	@Expose
	private Double bookingQuote;

	/**
	 * The coordinates are strings, so the JSON carries them quoted, for example "12.97" rather
	 * than 12.97, at whatever precision the caller formatted them.
	 */
	@SerializedName("longitude")
	@Expose
	private String longitude;

	@SerializedName("latitude")
	@Expose
	private String latitude;

	@SerializedName("bookingRemarks")
	@Expose
	private String bookingRemarks;

	@SerializedName("serviceId")
	@Expose
	private String serviceId;

	@SerializedName("serviceName")
	@Expose
	private String serviceName;

	@SerializedName("userCouponHistoryId")
	@Expose
	private String userCouponHistoryId;

	@SerializedName("paymentStatus")
	@Expose
	private String paymentStatus;

	@SerializedName("couponAmount")
	@Expose
	private String couponAmount;

	@SerializedName("bookingAddress")
	@Expose
	private String bookingAddress;

	@SerializedName("paymentMode")
	@Expose
	private String paymentMode;

	@SerializedName("requiredEstimation")
	@Expose
	private String requiredEstimation;

	/**
	 * Starts null, so a request with no specifications set sends no specifications key at all,
	 * while an empty list would be sent as [].
	 */
	@SerializedName("specifications")
	@Expose
	private List<Specification> specifications = null;

	public ServiceBookingRequest() {

	}

	/**
	 * Parameter order does not follow field order: specifications sits between userCouponHistoryId
	 * and paymentStatus, and bookingId comes last. Most parameters are Strings, so a swapped pair
	 * still compiles and shows up only as wrong values in the JSON.
	 */
	public ServiceBookingRequest(String umId, String couponId,
			String bookingRequestId, String bookingDate,
			String bookingStartTime, String bookingEndTime, String bookingType,
			Double bookingQuote, String longitude, String latitude,
			String bookingRemarks, String serviceId, String serviceName,
			String userCouponHistoryId, List<Specification> specifications,
			String paymentStatus, String couponAmount, String bookingAddress,
			String paymentMode, String requiredEstimation, long bookingId) {
		this.bookingId = bookingId;
		this.umId = umId;
		this.couponId = couponId;
		this.bookingRequestId = bookingRequestId;
		this.bookingDate = bookingDate;
		this.bookingStartTime = bookingStartTime;
		this.bookingEndTime = bookingEndTime;
		this.bookingType = bookingType;
		this.bookingQuote = bookingQuote;
		this.longitude = longitude;
		this.latitude = latitude;
		this.bookingRemarks = bookingRemarks;
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.userCouponHistoryId = userCouponHistoryId;
		this.specifications = specifications;
		this.paymentStatus = paymentStatus;
		this.couponAmount = couponAmount;
		this.bookingAddress = bookingAddress;
		this.paymentMode = paymentMode;
		this.requiredEstimation = requiredEstimation;
	}

	public long getBookingId() {
		return bookingId;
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

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getBookingRequestId() {
		return bookingRequestId;
	}

	public void setBookingRequestId(String bookingRequestId) {
		this.bookingRequestId = bookingRequestId;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getBookingStartTime() {
		return bookingStartTime;
	}

	public void setBookingStartTime(String bookingStartTime) {
		this.bookingStartTime = bookingStartTime;
	}

	public String getBookingEndTime() {
		return bookingEndTime;
	}

	public void setBookingEndTime(String bookingEndTime) {
		this.bookingEndTime = bookingEndTime;
	}

	public String getBookingType() {
		return bookingType;
	}

	public void setBookingType(String bookingType) {
		this.bookingType = bookingType;
	}

	public Double getBookingQuote() {
		return bookingQuote;
	}

	public void setBookingQuote(Double bookingQuote) {
		this.bookingQuote = bookingQuote;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getBookingRemarks() {
		return bookingRemarks;
	}

	public void setBookingRemarks(String bookingRemarks) {
		this.bookingRemarks = bookingRemarks;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getUserCouponHistoryId() {
		return userCouponHistoryId;
	}

	public void setUserCouponHistoryId(String userCouponHistoryId) {
		this.userCouponHistoryId = userCouponHistoryId;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes what this
	 * request will send.
	 */
	public List<Specification> getSpecifications() {
		return specifications;
	}

	/**
	 * Stores the caller's list by reference, so later changes the caller makes to that list show
	 * up in this request.
	 */
	public void setSpecifications(List<Specification> specifications) {
		this.specifications = specifications;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getBookingAddress() {
		return bookingAddress;
	}

	public void setBookingAddress(String bookingAddress) {
		this.bookingAddress = bookingAddress;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getRequiredEstimation() {
		return requiredEstimation;
	}

	public void setRequiredEstimation(String requiredEstimation) {
		this.requiredEstimation = requiredEstimation;
	}

	/**
	 * Specification is an inner (non-static) class, so each instance holds a reference to an
	 * enclosing ServiceBookingRequest and must be created as outer.new Specification(...). Java
	 * serialization of a Specification therefore also writes that enclosing request.
	 */
	public class Specification implements Serializable {

		@SerializedName("subServiceId")
		@Expose
		private String subServiceId;

		@SerializedName("specificationId")
		@Expose
		private String specificationId;

		@SerializedName("quantity")
		@Expose
		private String quantity;

		@SerializedName("price")
		@Expose
		private String price;

		/**
		 * hourlyBit is kept as a string; this class neither checks nor converts it.
		 */
		@SerializedName("hourlyBit")
		@Expose
		private String hourlyBit;

		@SerializedName("subServiceName")
		private String subServiceName;
		
		@SerializedName("specificationName")
		private String specificationName;
		
		public Specification() {

		}

		/**
		 * All seven parameters are strings, with quantity and price placed before hourlyBit and
		 * the two names last; a swapped pair compiles silently, so callers must follow this order.
		 */
		public Specification(String subServiceId, String specificationId,
				String quantity, String price, String hourlyBit,String subServiceName,
				String specificationName) {
			this.subServiceId = subServiceId;
			this.specificationId = specificationId;
			this.quantity = quantity;
			this.price = price;
			this.hourlyBit = hourlyBit;
			this.subServiceName=subServiceName;
			this.specificationName=specificationName;
		}

		public String getSubServiceId() {
			return subServiceId;
		}

		public void setSubServiceId(String subServiceId) {
			this.subServiceId = subServiceId;
		}

		public String getSpecificationId() {
			return specificationId;
		}

		public void setSpecificationId(String specificationId) {
			this.specificationId = specificationId;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getSpecificationName() {
			return specificationName;
		}

		public void setSpecificationName(String specificationName) {
			this.specificationName = specificationName;
		}

		public String getHourlyBit() {
			return hourlyBit;
		}

		public void setHourlyBit(String hourlyBit) {
			this.hourlyBit = hourlyBit;
		}

		public String getSubServiceName() {
			return subServiceName;
		}

		public void setSubServiceName(String subServiceName) {
			this.subServiceName = subServiceName;
		}
	}
}
