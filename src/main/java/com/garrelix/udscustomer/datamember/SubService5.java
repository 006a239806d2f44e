/*
 * Plain Serializable holder for one sub-service's image name, details, id, name and price, all
 * kept as strings. The fields are public and also wrapped by getters and setters; nothing is
 * parsed or checked, so a price stays in whatever text form it was set in.
 */
package com.garrelix.udscustomer.datamember;

import java.io.Serializable;

public class SubService5 implements Serializable {
    public String subServiceImage, subServiceDetails, subServiceId,subServiceName,  subServicePrice;

    public String getSubServiceImage() {
		return subServiceImage;
	}

	public void setSubServiceImage(String subServiceImage) {
		this.subServiceImage = subServiceImage;
	}

	public String getSubServicePrice() {
		return subServicePrice;
	}

	public void setSubServicePrice(String subServicePrice) {
		this.subServicePrice = subServicePrice;
	}

	public String getSubServiceDetails() {
		return subServiceDetails;
	}

	public void setSubServiceDetails(String subServiceDetails) {
		this.subServiceDetails = subServiceDetails;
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
