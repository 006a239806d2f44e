package com.garrelix.udscustomer.datamember;

import java.io.Serializable;

/**
 * The fields are public and have no setters, so callers read and write them directly.
 */
public class GetAllOrderDetails implements Serializable {
	public String getBookingAddress(String bookingAddress) {
		return bookingAddress;
	}

	public String getcouponamount(String couponamount) {
		return couponamount;
	}

	public String getserviceamount(String serviceamount) {
		return serviceamount;
	}

	public String gettotalamount(String totalamount) {
		return totalamount;
	}

	public String getpaymentmode(String paymentmode) {
		return paymentmode;
	}

	public String getspecification(String specification) {
		return specification;
	}

	public String getdate(String date) {
		return date;
	}

	public String gettime(String time) {
		return time;
	}

	public String getprice(String price) {
		return price;
	}

	public String getserviceBookingId(String serviceBookingId) {
		return serviceBookingId;
	}

	public String getservicename(String servicename) {
		return servicename;
	}

	public String getsubcategory(String subcategory) {
		return subcategory;
	}

	public String serviceamount;
	public String totalamount;
	public String paymentmode;
	public String date;
	public String time;
	public String specification;
	public String couponamount;
	public String price;
	/**
	 * Unlike the other fields, this name starts with a capital letter, so code that reflects on
	 * field names sees "BookingAddress".
	 */
	public String BookingAddress;
	public String serviceBookingId;
	public String servicename;
	public String subcategory;
}
