/*
 * Request body with three string fields, sosNo, otpCode and umId, which Gson writes under the same
 * names as keys. There is only the default constructor, so each field is set through its setter
 * and stays null otherwise.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SosAllRequest {
	@SerializedName("sosNo")
	@Expose
	private String sosNo;

	@SerializedName("otpCode")
	@Expose
	private String otpCode;

	@SerializedName("umId")
	@Expose
	private String umId;

	public String getSosNo() {
		return sosNo;
	}

	public void setSosNo(String sosNo) {
		this.sosNo = sosNo;
	}

	public String getOtpCode() {
		return otpCode;
	}

	public void setOtpCode(String otpCode) {
		this.otpCode = otpCode;
	}

	public String getUmId() {
		return umId;
	}

	public void setUmId(String umId) {
		this.umId = umId;
	}

}
