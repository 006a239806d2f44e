/*
 * Request body carrying a umId and an optional cityId, both serialised by Gson under the same key
 * names.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBookingListRequest {

/**
 * cityId is a primitive int, so this constructor leaves it 0. Gson then writes 0 instead of
 * omitting the key, as it would for a null umId.
 */
public GetBookingListRequest(Long umId) {
		super();
		this.umId = umId;
	}
public GetBookingListRequest(Long umId,int cityId) {
	super();
	this.umId = umId;
	this.cityId = cityId;
}
@SerializedName("umId")
@Expose
private Long umId;
@SerializedName("cityId")
@Expose
private int cityId;
public Long getUmId() {
	return umId;
}
public void setUmId(Long umId) {
	this.umId = umId;
}
public int getCityId() {
	return cityId;
}
public void setCityId(int cityId) {
	this.cityId = cityId;
}

}
