/*
 * Holds one coupon offer as a mutable bean in which every field is private behind a getter and
 * setter, and the class is Serializable so a whole offer can be written and read back with Java
 * serialization. Unlike the Gson-annotated classes in this package it has no @SerializedName keys,
 * so any JSON mapping goes by the field names as they stand.
 */
package com.garrelix.udscustomer.datamember;

import java.io.Serializable;

public class OfferData implements Serializable{
	/**
	 * More fields are declared further down, next to the termsAndCondition accessors and at the
	 * end of the class; where a field is declared does not change how its accessors behave.
	 */
	private String couponName, couponImageName, couponType;
    /**
     * All numeric fields are boxed Integer and so start null until set; assigning a getter's
     * result to an int unboxes it and throws NullPointerException when that value was never set.
     */
    private Integer discountType, couponId;
    private Integer discount;
    /**
     * Bean tools take property names from the accessors, so getSerViceID and setSerViceID expose a
     * property named serViceID, not the field's own spelling.
     */
    private Integer noOfTime, subServiceId, SerViceID;
     

    public Integer getNoOfTime() {
		return noOfTime;
	}

	public void setNoOfTime(Integer noOfTime) {
		this.noOfTime = noOfTime;
	}

	public Integer getSubServiceId() {
		return subServiceId;
	}

	public void setSubServiceId(Integer subServiceId) {
		this.subServiceId = subServiceId;
	}

	public Integer getSerViceID() {
		return SerViceID;
	}

	public void setSerViceID(Integer serViceID) {
		// The parameter serViceID and the field SerViceID differ in case, so the assignment
		// reaches the field without a this. qualifier.
		SerViceID = serViceID;
	}

	private String termsAndCondition;
	public String getTermsAndCondition() {
		return termsAndCondition;
	}

	public void setTermsAndCondition(String termsAndCondition) {
		this.termsAndCondition = termsAndCondition;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponImageName() {
		return couponImageName;
	}

	public void setCouponImageName(String couponImageName) {
		this.couponImageName = couponImageName;
	}

	

	public Integer getDiscountType() {
		return discountType;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public Integer getCouponId() {
		return couponId;
	}

	public void setCouponId(Integer couponId) {
		this.couponId = couponId;
	}

	public Integer getMinimumOrderValue() {
		return minimumOrderValue;
	}

	public void setMinimumOrderValue(Integer minimumOrderValue) {
		this.minimumOrderValue = minimumOrderValue;
	}

	public Integer getDiscount() {
		return discount;
	}

	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	/**
	 * Declared after the accessors that use them; Java resolves field names across the whole class
	 * body, so this order compiles and behaves the same.
	 */
	private String expiryDate, couponCode;
    private Integer minimumOrderValue;
    
}
