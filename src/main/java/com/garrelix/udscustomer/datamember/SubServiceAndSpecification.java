/*
 * Maps one sub-service and specification pairing to and from JSON, with Gson keys that match the
 * field names. Unlike the string-typed Specification in ServiceBookingRequest, the ids, price and
 * quantity here are int, while priceOnSiteInspection and the two names stay strings.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubServiceAndSpecification {

	/**
	 * The int fields default to 0 when their key is missing from the JSON. Gson also accepts a
	 * quoted whole number such as "12" for an int, but a fractional value such as 12.5 fails with
	 * a JsonSyntaxException.
	 */
	@SerializedName("specificationId")
	@Expose
	private int specificationId;

	@SerializedName("price")
	@Expose
	private int price;

	@SerializedName("subServiceName")
	@Expose
	private String subServiceName;

	@SerializedName("quantity")
	@Expose
	private int quantity;

	@SerializedName("priceOnSiteInspection")
	@Expose
	private String priceOnSiteInspection;

	@SerializedName("specificationName")
	@Expose
	private String specificationName;

	@SerializedName("subServiceId")
	@Expose
	private int subServiceId;

	public SubServiceAndSpecification() {

	}

	/**
	 * Parameters follow the field order, with subServiceId last; specificationId, price and
	 * quantity are all int, so swapping them still compiles.
	 */
	public SubServiceAndSpecification(int specificationId, int price,
			String subServiceName, int quantity, String priceOnSiteInspection,
			String specificationName, int subServiceId) {
		this.specificationId = specificationId;
		this.price = price;
		this.subServiceName = subServiceName;
		this.quantity = quantity;
		this.priceOnSiteInspection = priceOnSiteInspection;
		this.specificationName = specificationName;
		this.subServiceId = subServiceId;

	}

	public int getSpecificationId() {
		return specificationId;
	}

	public void setSpecificationId(int specificationId) {
		this.specificationId = specificationId;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getSubServiceName() {
		return subServiceName;
	}

	public void setSubServiceName(String subServiceName) {
		this.subServiceName = subServiceName;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getPriceOnSiteInspection() {
		return priceOnSiteInspection;
	}

	public void setPriceOnSiteInspection(String priceOnSiteInspection) {
		this.priceOnSiteInspection = priceOnSiteInspection;
	}

	public String getSpecificationName() {
		return specificationName;
	}

	public void setSpecificationName(String specificationName) {
		this.specificationName = specificationName;
	}

	public int getSubServiceId() {
		return subServiceId;
	}

	public void setSubServiceId(int subServiceId) {
		this.subServiceId = subServiceId;
	}

}
