/*
 * Request body that carries a single umId, which Gson writes under the key umId; the no-argument
 * constructor leaves it at 0.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class PendingRatingRequest {

	@SerializedName("umId")
	@Expose
	private int umId;

	public int getUmId() {
		return umId;
	}

	public void setUmId(int umId) {
		this.umId = umId;
	}

	public PendingRatingRequest() {

	}

	public PendingRatingRequest(int umId) {
		this.umId = umId;
	}
}
