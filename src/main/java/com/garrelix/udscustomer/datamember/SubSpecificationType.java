/*
 * Holds one specification option of a sub-service: its ids, name, type, price and unit, all kept
 * as strings with no parsing. The fields have package-private access, so classes in this package
 * can read and set them directly as well as through the accessors.
 */
package com.garrelix.udscustomer.datamember;

public class SubSpecificationType {
	String subServiceId, specificationId, price, specificationType, specificationName, unit;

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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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


	public String getSpecificationType() {
		return specificationType;
	}

	public void setSpecificationType(String specificationType) {
		this.specificationType = specificationType;
	}
}
