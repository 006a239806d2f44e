/*
 * Request body pairing a umId with a cityId, both boxed Longs that Gson maps under the same key
 * names.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllAndDeleteAllRequest {
/**
 * This is the only constructor, so both ids are supplied at creation; either may be null.
 */
public GetAllAndDeleteAllRequest(Long umId, Long cityId) {
		super();
		this.umId = umId;
		this.cityId = cityId;
	}
@SerializedName("umId")
@Expose	
	private Long umId;
@SerializedName("cityId")
@Expose	
	private Long cityId;
public double getUmId() {
	return umId;
}
public void setUmId(Long umId) {
	this.umId = umId;
}
public Long getCityId() {
	return cityId;
}
public void setCityId(Long cityId) {
	this.cityId = cityId;
}

}
