/*
 * Serializable record of one booking as listed to a customer, holding service, provider and
 * customer details, timing, location, payment figures and statuses, almost all as strings. Every
 * field is public and also has a getter and setter, so code may read or write either way against
 * the same storage. Besides strings, it holds a costBreakup object and a list of string maps for
 * sub-services and specifications. The inner SubServiceAndSpecification class gives that line-item
 * data typed fields, but no field here uses it.
 */
package com.garrelix.udscustomer.datamember;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class GetBookingListData implements Serializable {

	public String serviceName;
	public String userId;
	public String providerId;
	public String providerName;
	public String serviceBookingId;
	/**
	 * For Java serialization of a booking to succeed, the class of this object must also be
	 * Serializable.
	 */
	public CostBreakup costBreakup;
	public String bookingQuote;
	/**
	 * bookingStatus, bookingobjStatus and Status are three separate values; no accessor copies or
	 * derives one from another.
	 */
	public String bookingStatus;
	public String bookingobjStatus;
	public String bookingDate;
	public String serviceId;
	public String bookingRemarks;
	public String customerBookingStartTime;
	public String customerBookingEndTime;
	public String providerMobileNo;
	public String orderType;
	/**
	 * Provider and customer coordinates are kept as strings, so a caller must parse them before
	 * doing any distance or map work.
	 */
	public String providerLatitude;
	public String providerProof;
	public String bookingAddress;
	public String customerName;
	public String customerMobileNo;
	public String customerId;
	public String customerLatitude;
	public String customerLongitude;
	public String serviceDateTime;
	public String paymentMode;
	/**
	 * netAmount, amount and couponAmount are independent strings; nothing in this class computes
	 * one from the others.
	 */
	public String netAmount;
	public String amount;
	public String profileImage;
	public String couponAmount;
	public String providerLongitude;
	/**
	 * TotalTime and Status begin with a capital letter, so field-name-based mapping sees those
	 * exact names while the accessors expose totalTime and status.
	 */
	public String TotalTime;
	public String Status;
	public String estimationId;
	public String bookingType;
	/**
	 * Each list entry is a map from string keys to string values rather than a
	 * SubServiceAndSpecification. Java serialization works only if the list implementation itself
	 * is serializable.
	 */
	public List<HashMap<String, String>> subServiceAndSpecification;

	public String getStatus() {
		return Status;
	}

	/**
	 * The parameter differs from the field only by case, so a plain assignment without "this"
	 * reaches the field Status.
	 */
	public void setStatus(String status) {
		Status = status;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public String getBookingType() {
		return bookingType;
	}

	public void setBookingType(String bookingType) {
		this.bookingType = bookingType;
	}

	public String getEstimationId() {
		return estimationId;
	}

	public void setEstimationId(String estimationId) {
		this.estimationId = estimationId;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(String netAmount) {
		this.netAmount = netAmount;
	}

	public String getProviderLongitude() {
		return providerLongitude;
	}

	public void setProviderLongitude(String providerLongitude) {
		this.providerLongitude = providerLongitude;
	}

	public String getTotalTime() {
		return TotalTime;
	}

	/**
	 * Like setStatus, this setter relies on the capitalised field name to tell the field apart
	 * from the parameter.
	 */
	public void setTotalTime(String totalTime) {
		TotalTime = totalTime;
	}

	public String getProviderLatitude() {
		return providerLatitude;
	}

	public void setProviderLatitude(String providerLatitude) {
		this.providerLatitude = providerLatitude;
	}

	public String getServiceDateTime() {
		return serviceDateTime;
	}

	public void setServiceDateTime(String serviceDateTime) {
		this.serviceDateTime = serviceDateTime;
	}

	public String getCustomerMobileNo() {
		return customerMobileNo;
	}

	public void setCustomerMobileNo(String customerMobileNo) {
		this.customerMobileNo = customerMobileNo;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerLatitude() {
		return customerLatitude;
	}

	public void setCustomerLatitude(String customerLatitude) {
		this.customerLatitude = customerLatitude;
	}

	public String getCustomerLongitude() {
		return customerLongitude;
	}

	public void setCustomerLongitude(String customerLongitude) {
		this.customerLongitude = customerLongitude;
	}

	public String getOrderType() {
		return orderType;
	}

	/**
	 * The parameter is capitalised, so "this.orderType" is what selects the field.
	 */
	public void setOrderType(String OrderType) {
		this.orderType = OrderType;
	}

	public String getProviderProof() {
		return providerProof;
	}

	public void setProviderProof(String providerProof) {
		this.providerProof = providerProof;
	}

	public String getCustomerBookingStartTime() {
		return customerBookingStartTime;
	}

	public void setCustomerBookingStartTime(String customerBookingStartTime) {
		this.customerBookingStartTime = customerBookingStartTime;
	}

	public String getBookingRemarks() {
		return bookingRemarks;
	}

	public void setBookingRemarks(String bookingRemarks) {
		this.bookingRemarks = bookingRemarks;
	}

	public String getCustomerBookingEndTime() {
		return customerBookingEndTime;
	}

	public void setCustomerBookingEndTime(String customerBookingEndTime) {
		this.customerBookingEndTime = customerBookingEndTime;
	}

	public String getProviderMobileNo() {
		return providerMobileNo;
	}

	public void setProviderMobileNo(String providerMobileNo) {
		this.providerMobileNo = providerMobileNo;
	}

	public String getServiceBookingId() {
		return serviceBookingId;
	}

	public void setServiceBookingId(String serviceBookingId) {
		this.serviceBookingId = serviceBookingId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getBookingQuote() {
		return bookingQuote;
	}

	public void setBookingQuote(String bookingQuote) {
		this.bookingQuote = bookingQuote;
	}

	public String getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	/**
	 * The accessors spell the property bookingObjStatus while the field is bookingobjStatus.
	 * Accessor-based and field-based mapping therefore use different key names.
	 */
	public String getBookingObjStatus() {
		return bookingobjStatus;
	}

	public void setBookingObjStatus(String bookingobjStatus) {
		this.bookingobjStatus = bookingobjStatus;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getBookingAddress() {
		return bookingAddress;
	}

	public void setBookingAddress(String bookingAddress) {
		this.bookingAddress = bookingAddress;
	}

	public CostBreakup getCostBreakup() {
		return costBreakup;
	}

	public void setCostBreakup(CostBreakup costBreakup) {
		this.costBreakup = costBreakup;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	/**
	 * Returns the stored list itself, so a caller that edits it changes this booking's data.
	 */
	public List<HashMap<String, String>> getSubServiceAndSpecification() {
		return subServiceAndSpecification;
	}

	public void setSubServiceAndSpecification(List<HashMap<String, String>> subServiceAndSpecification) {
		this.subServiceAndSpecification = subServiceAndSpecification;
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing GetBookingListData.
	 * Java serialization of one also writes that enclosing booking.
	 */
	public class SubServiceAndSpecification implements Serializable {
		private long specificationId;
		/**
		 * Price is a double and quantity is a long; nothing here multiplies them into a line
		 * total.
		 */
		private double price;
		private String subServiceName;
		private long quantity;
		private String specificationName;
		private long subServiceId;

		public long getSpecificationId() {
			return specificationId;
		}

		public void setSpecificationId(long specificationId) {
			this.specificationId = specificationId;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getSubServiceName() {
			return subServiceName;
		}

		public void setSubServiceName(String subServiceName) {
			this.subServiceName = subServiceName;
		}

		public long getQuantity() {
			return quantity;
		}

		public void setQuantity(long quantity) {
			this.quantity = quantity;
		}

		public String getSpecificationName() {
			return specificationName;
		}

		public void setSpecificationName(String specificationName) {
			this.specificationName = specificationName;
		}

		public long getSubServiceId() {
			return subServiceId;
		}

		public void setSubServiceId(long subServiceId) {
			this.subServiceId = subServiceId;
		}

	}

}
