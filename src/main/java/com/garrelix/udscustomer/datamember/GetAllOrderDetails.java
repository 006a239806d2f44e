/*
 * Serializable holder for one order's display values, such as service and coupon amounts, payment
 * mode, date, time, address and service names, all kept as plain strings. There are no setters, so
 * callers fill the public fields directly and read them back through the getters.
 */
package com.garrelix.udscustomer.datamember;

import java.io.Serializable;

public class GetAllOrderDetails implements Serializable {
	public String getBookingAddress() {
		return BookingAddress;
	}

	public String getcouponamount() {
		return couponamount;
	}

	public String getserviceamount() {
		return serviceamount;
	}

	public String gettotalamount() {
		return totalamount;
	}

	public String getpaymentmode() {
		return paymentmode;
	}

	public String getspecification() {
		return specification;
	}

	public String getdate() {
		return date;
	}

	public String gettime() {
		return time;
	}

	public String getprice() {
		return price;
	}

	public String getserviceBookingId() {
		return serviceBookingId;
	}

	public String getservicename() {
		return servicename;
	}

	public String getsubcategory() {
		return subcategory;
	}

	/**
	 * Amounts stay as text and nothing here parses them or checks that total equals service minus
	 * coupon, so any arithmetic is left to the caller.
	 */
	public String serviceamount;
	public String totalamount;
	public String paymentmode;
	public String date;
	public String time;
	public String specification;
	public String couponamount;
	public String price;
	/**
	 * This field is capitalised unlike its neighbours, so anything that maps by field name must
	 * use that exact spelling.
	 */
	public String BookingAddress;
	public String serviceBookingId;
	public String servicename;
	public String subcategory;
}
