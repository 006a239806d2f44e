/*
 * Builds the body sent to apply a coupon, which Gson turns into JSON under the keys named in each
 * @SerializedName. The request holds a city, a coupon code, the total cost and two flags, plus a
 * list of Service entries, each with its own list of SubService entries. Callers assemble that
 * tree and attach it with setServices or the all-args constructor. Every field is a reference
 * type, so any left unset stays null, and Gson by default omits null fields from the output.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyCouponRequest {

	@SerializedName("cityId")
	@Expose
	private Integer cityId;
	@SerializedName("couponCode")
	@Expose
	private String couponCode;
	@SerializedName("services")
	@Expose
	private List<Service> services = null;
	@SerializedName("umId")
	@Expose
	private String umId;
	/**
	 * The total cost goes out as a JSON number, whereas Service.cost is a String and is written as
	 * a JSON string, so 250.0 here becomes "250" inside a service.
	 */
	@SerializedName("cost")
	@Expose
	private Double cost;
	/**
	 * Gson reads the field, not the getIsWalletApplied getter, so the JSON key stays
	 * "isWalletApplied". Leaving it null drops the key entirely rather than sending false.
	 */
	@SerializedName("isWalletApplied")
	@Expose
	private Boolean isWalletApplied;
	@SerializedName("isEstimate")
	@Expose
	private Boolean isEstimate;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public ApplyCouponRequest() {
	}

	public ApplyCouponRequest(Integer cityId, String couponCode,
			List<Service> services, String umId, Double cost,
			Boolean isWalletApplied, Boolean isEstimate) {
		super();
		this.cityId = cityId;
		this.couponCode = couponCode;
		this.services = services;
		this.umId = umId;
		this.cost = cost;
		this.isWalletApplied = isWalletApplied;
		this.isEstimate = isEstimate;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public List<Service> getServices() {
		return services;
	}

	public void setServices(List<Service> services) {
		this.services = services;
	}

	public String getUmId() {
		return umId;
	}

	public void setUmId(String umId) {
		this.umId = umId;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public Boolean getIsWalletApplied() {
		return isWalletApplied;
	}

	public void setIsWalletApplied(Boolean isWalletApplied) {
		this.isWalletApplied = isWalletApplied;
	}

	public Boolean getIsEstimate() {
		return isEstimate;
	}

	public void setIsEstimate(Boolean isEstimate) {
		this.isEstimate = isEstimate;
	}

	/**
	 * Service is a non-static inner class, like SubService, so code creates it through an existing
	 * request, as request.new Service(...), and likewise request.new SubService(...).
	 */
	public class Service {

		@SerializedName("subServices")
		@Expose
		private List<SubService> subServices = null;
		@SerializedName("serviceId")
		@Expose
		private Integer serviceId;
		@SerializedName("cost")
		@Expose
		private String cost;
		/**
		 * The date and time are passed as free strings, and nothing here checks their format.
		 */
		@SerializedName("selectedDate")
		@Expose
		private String selectedDate;
		@SerializedName("time")
		@Expose
		private String time;

		/**
		 * No args constructor for use in serialization
		 * 
		 */
		public Service() {
		}

		public Service(List<SubService> subServices, Integer serviceId,
				String cost, String selectedDate, String time) {
			super();
			this.subServices = subServices;
			this.serviceId = serviceId;
			this.cost = cost;
			this.selectedDate = selectedDate;
			this.time = time;
		}

		public List<SubService> getSubServices() {
			return subServices;
		}

		public void setSubServices(List<SubService> subServices) {
			this.subServices = subServices;
		}

		public Integer getServiceId() {
			return serviceId;
		}

		public void setServiceId(Integer serviceId) {
			this.serviceId = serviceId;
		}

		public String getCost() {
			return cost;
		}

		public void setCost(String cost) {
			this.cost = cost;
		}

		public String getSelectedDate() {
			return selectedDate;
		}

		public void setSelectedDate(String selectedDate) {
			this.selectedDate = selectedDate;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

	}

	public class SubService {

		@SerializedName("specId")
		@Expose
		private Integer specId;
		@SerializedName("subServiceId")
		@Expose
		private Integer subServiceId;
		@SerializedName("specificationAmount")
		@Expose
		private Double specificationAmount;

		/**
		 * No args constructor for use in serialization
		 * 
		 */
		public SubService() {
		}

		/**
		 * specificationAmount is a Double, so a caller may pass null, and Gson then leaves it out
		 * of that sub-service's JSON.
		 */
		public SubService(Integer specId, Integer subServiceId,
				Double specificationAmount) {
			super();
			this.specId = specId;
			this.subServiceId = subServiceId;
			this.specificationAmount = specificationAmount;
		}

		public Integer getSpecId() {
			return specId;
		}

		public void setSpecId(Integer specId) {
			this.specId = specId;
		}

		public Integer getSubServiceId() {
			return subServiceId;
		}

		public void setSubServiceId(Integer subServiceId) {
			this.subServiceId = subServiceId;
		}

		public Double getSpecificationAmount() {
			return specificationAmount;
		}

		public void setSpecificationAmount(Double specificationAmount) {
			this.specificationAmount = specificationAmount;
		}

	}

}
