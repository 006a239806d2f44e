/*
 * Holds one sub-service for display and selection: its ids, name, details, image and thumbnail
 * names, the on-site inspection price, and a list of string maps that pairs it with its
 * specifications. It is Serializable, and because ArrayList, HashMap and String are Serializable
 * too, a whole instance including the list can be written with Java serialization. Every field is
 * public and also has a getter and setter, so direct access and the accessors reach the same
 * value.
 */
package com.garrelix.udscustomer.datamember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SubService implements Serializable {
	public String  priceOnSiteInspection, details, subServiceImage, subServiceImageThumb, parentId, subServiceId, subServiceName;
	public ArrayList<HashMap<String, String>> subServiceAndSpecification;

	public String getPriceOnSiteInspection() {
		return priceOnSiteInspection;
	}

	public void setPriceOnSiteInspection(String priceOnSiteInspection) {
		this.priceOnSiteInspection = priceOnSiteInspection;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	/**
	 * Returns the stored list, not a copy, so callers share it with this object.
	 */
	public ArrayList<HashMap<String, String>> getSubServiceAndSpecification() {
		return subServiceAndSpecification;
	}

	public void setSubServiceAndSpecification(
			ArrayList<HashMap<String, String>> subServiceAndSpecification) {
		this.subServiceAndSpecification = subServiceAndSpecification;
	}

	public String getSubServiceImage() {
		return subServiceImage;
	}


	public void setSubServiceImage(String subServiceImage) {
		this.subServiceImage = subServiceImage;
	}


	public String getSubServiceImageThumb() {
		return subServiceImageThumb;
	}


	public void setSubServiceImageThumb(String subServiceImageThumb) {
		this.subServiceImageThumb = subServiceImageThumb;
	}


	public String getParentId() {
		return parentId;
	}


	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSubServiceId() {
		return subServiceId;
	}

	public void setSubServiceId(String subServiceId) {
		this.subServiceId = subServiceId;
	}

	public String getSubServiceName() {
		return subServiceName;
	}

	public void setSubServiceName(String subServiceName) {
		this.subServiceName = subServiceName;
	}


}
