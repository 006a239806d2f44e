/*
 * Holds the result of applying a coupon as Gson maps it from JSON: the outcome text in status and
 * msg, the discount figures, per-service discount amounts in the nested Service list, and a cost
 * breakdown held as a TaxCalculationResponse. There is no explicit constructor, so both Gson and
 * callers start from the implicit no-args one and fill fields by reflection or setters. The
 * accessors do no checks.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplayCouponResponse {

	/**
	 * This is Integer rather than int, as are the other boxed fields, so a key missing from the
	 * JSON leaves null, and unboxing that null into an int throws NullPointerException.
	 */
	@SerializedName("offerType")
	@Expose
	private Integer offerType;

	@SerializedName("referredFriendCustomerId")
	@Expose
	private Integer referredFriendCustomerId;

	@SerializedName("referredFriendDiscountType")
	@Expose
	private Integer referredFriendDiscountType;
	
	/**
	 * Both discount amounts are primitive doubles, so an absent key reads as 0.0 rather than null.
	 */
	@SerializedName("couponAppliedDiscount")
	@Expose
	private double couponAppliedDiscount;

	@SerializedName("discount")
	@Expose
	private double discount;
	@SerializedName("discountType")
	@Expose
	private Integer discountType;
	/**
	 * Stays null when the JSON has no "services" key, so callers must check before iterating.
	 */
	@SerializedName("services")
	@Expose
	private List<Service> services = null;
	@SerializedName("couponId")
	@Expose
	private Integer couponId;
	/**
	 * This nested object is filled by the same Gson pass into a TaxCalculationResponse and is null
	 * when the key is absent.
	 */
	@SerializedName("costBreakup")
	@Expose
	private TaxCalculationResponse costBreakup;

	@SerializedName("couponCode")
	@Expose
	private String couponCode;

	@SerializedName("status")
	@Expose
	private String status;

	@SerializedName("msg")
	@Expose
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Integer getOfferType() {
		return offerType;
	}

	public void setOfferType(Integer offerType) {
		this.offerType = offerType;
	}

	public Integer getReferredFriendDiscountType() {
		return referredFriendDiscountType;
	}

	public void setReferredFriendDiscountType(Integer referredFriendDiscountType) {
		this.referredFriendDiscountType = referredFriendDiscountType;
	}

	public Integer getReferredFriendCustomerId() {
		return referredFriendCustomerId;
	}

	public void setReferredFriendCustomerId(Integer referredFriendCustomerId) {
		this.referredFriendCustomerId = referredFriendCustomerId;
	}

	public double getCouponAppliedDiscount() {
		return couponAppliedDiscount;
	}

	public void setCouponAppliedDiscount(double couponAppliedDiscount) {
		this.couponAppliedDiscount = couponAppliedDiscount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public Integer getDiscountType() {
		return discountType;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	public List<Service> getServices() {
		return services;
	}

	public void setServices(List<Service> services) {
		this.services = services;
	}

	public Integer getCouponId() {
		return couponId;
	}

	public void setCouponId(Integer couponId) {
		this.couponId = couponId;
	}

	public TaxCalculationResponse getCostBreakup() {
		return costBreakup;
	}

	public void setCostBreakup(TaxCalculationResponse costBreakup) {
		this.costBreakup = costBreakup;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Service is a non-static inner class, so building one in code needs an enclosing response, as
	 * in response.new Service(5.0, 3). Its two constructors only set the two fields.
	 */
	public class Service {

		@SerializedName("serviceDicountAmount")
		@Expose
		private double serviceDicountAmount;
		@SerializedName("serviceId")
		@Expose
		private Integer serviceId;

		public Service() {
		}

		public Service(double serviceDicountAmount, Integer serviceId) {
			super();
			this.serviceDicountAmount = serviceDicountAmount;
			this.serviceId = serviceId;
		}

		public double getServiceDicountAmount() {
			return serviceDicountAmount;
		}

		public void setServiceDicountAmount(double serviceDicountAmount) {
			this.serviceDicountAmount = serviceDicountAmount;
		}

		public Integer getServiceId() {
			return serviceId;
		}

		public void setServiceId(Integer serviceId) {
			this.serviceId = serviceId;
		}

	}

}
