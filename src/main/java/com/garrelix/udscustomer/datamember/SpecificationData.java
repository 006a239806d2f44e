/*
 * Groups the specifications offered under one sub-service: the sub-service's id, name and type,
 * its payment option and specification type, and a list of specifications in which each entry is a
 * string-to-string map. The fields are public and also have accessors, so reading or writing them
 * either way has the same effect.
 */
package com.garrelix.udscustomer.datamember;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecificationData {
    public String specificationType, paymentOption, subServiceId, subServiceName, subServiceType;
   public ArrayList<HashMap<String, String>> specifications;

	/**
	 * Returns the list itself; the map keys are whatever the code that fills the list puts in.
	 */
	public ArrayList<HashMap<String, String>> getSpecifications() {
		return specifications;
	}

	public void setSpecifications(ArrayList<HashMap<String, String>> specifications) {
		this.specifications = specifications;
	}

	public String getSubServiceType() {
		return subServiceType;
	}

	public void setSubServiceType(String subServiceType) {
		this.subServiceType = subServiceType;
	}

	public String getSubServiceName() {
		return subServiceName;
	}

	public void setSubServiceName(String subServiceName) {
		this.subServiceName = subServiceName;
	}

	public String getSubServiceId() {
		return subServiceId;
	}

	public void setSubServiceId(String subServiceId) {
		this.subServiceId = subServiceId;
	}

	public String getPaymentOption() {
		return paymentOption;
	}

	public void setPaymentOption(String paymentOption) {
		this.paymentOption = paymentOption;
	}

	public String getSpecificationType() {
		return specificationType;
	}

	public void setSpecificationType(String specificationType) {
		this.specificationType = specificationType;
	}
    
   
}
