/*
 * Holds a tracking result that Gson parses: booking id, amount, customer coordinates, and a list
 * of line items. Each line item describes one service with its provider's name, phone, image,
 * coordinates, date, time and status. The outer class and the inner BookigLineItem only hold data
 * through constructors, getters and setters; nothing is parsed or validated, so coordinates, dates
 * and times stay as the strings the server sent. Both classes are Serializable, and a line item is
 * serialized together with the TrackingResponse that encloses it.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrackingResponse implements Serializable {

    /**
     * The JSON key is spelled bookigLineItems, and field and key must keep that spelling to match
     * the payload. The list stays null, not empty, when the key is missing, so loops over it need
     * a null check.
     */
    @SerializedName("bookigLineItems")
    @Expose
    private List<BookigLineItem> bookigLineItems = null;
    @SerializedName("bookingId")
    @Expose
    private int bookingId;
    /**
     * Holds whole numbers only: a missing key leaves 0, and a fractional JSON value such as 12.5
     * makes Gson throw JsonSyntaxException rather than truncate it.
     */
    @SerializedName("amount")
    @Expose
    private int amount;
    /**
     * Latitude and longitude arrive as text and are kept unparsed; callers convert them, for
     * example with Double.parseDouble, and must handle null or non-numeric values.
     */
    @SerializedName("customerLatitude")
    @Expose
    private String customerLatitude;
    @SerializedName("customerLongitude")
    @Expose
    private String customerLongitude;

    public TrackingResponse() {}

    /**
     * Arguments come in the order amount, line items, latitude, bookingId, longitude. The list is
     * stored by reference, so later changes to it show through getBookigLineItems.
     */
    public TrackingResponse(int amount,List<BookigLineItem> bookigLineItems,String customerLatitude,int bookingId,String customerLongitude) {
        this.amount = amount;
        this.bookigLineItems = bookigLineItems;
        this.customerLatitude = customerLatitude;
        this.bookingId = bookingId;
        this.customerLongitude = customerLongitude;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public List<BookigLineItem> getBookigLineItems() {
        return bookigLineItems;
    }

    public void setBookigLineItems(List<BookigLineItem> bookigLineItems) {
        this.bookigLineItems = bookigLineItems;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(String customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(String customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to an enclosing
     * TrackingResponse. Code outside must therefore create one with response.new BookigLineItem(),
     * and Java serialization writes that enclosing object along with the item.
     */
    public class BookigLineItem implements Serializable {

        @SerializedName("serviceName")
        @Expose
        private String serviceName;
        /**
         * Primitive ids default to 0 when the payload omits them, so 0 cannot be told apart from a
         * missing id.
         */
        @SerializedName("serviceId")
        @Expose
        private int serviceId;
        /**
         * Date and time come as separate strings in whatever format the server uses; nothing here
         * combines or parses them.
         */
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("providerLongitude")
        @Expose
        private String providerLongitude;
        @SerializedName("time")
        @Expose
        private String time;
        /**
         * Status is free text; any comparison against expected values is left to callers.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("providerId")
        @Expose
        private int providerId;
        @SerializedName("providerName")
        @Expose
        private String providerName;
        @SerializedName("providerLatitude")
        @Expose
        private String providerLatitude;
        @SerializedName("providerImage")
        @Expose
        private String providerImage;
        @SerializedName("providerMobileNo")
        @Expose
        private String providerMobileNo;

        public BookigLineItem() {}

        /**
         * Takes eleven arguments, nine of them Strings, in an order unrelated to the field order;
         * swapping two arguments of the same type compiles but stores the values in the wrong
         * fields.
         */
        public BookigLineItem(String date,String providerImage,int providerId,String providerLongitude,String providerMobileNo,
                              String time,int serviceId,String serviceName,String providerLatitude,String providerName,
                               String status) {
            this.date = date;
            this.providerImage = providerImage;
            this.providerId = providerId;
            this.providerLongitude = providerLongitude;
            this.providerMobileNo = providerMobileNo;
            this.time = time;
            this.serviceId = serviceId;
            this.serviceName = serviceName;
            this.providerLatitude = providerLatitude;
            this.providerName = providerName;
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getProviderImage() {
            return providerImage;
        }

        public void setProviderImage(String providerImage) {
            this.providerImage = providerImage;
        }

        public int getProviderId() {
            return providerId;
        }

        public void setProviderId(int providerId) {
            this.providerId = providerId;
        }

        public String getProviderLongitude() {
            return providerLongitude;
        }

        public void setProviderLongitude(String providerLongitude) {
            this.providerLongitude = providerLongitude;
        }

        public String getProviderMobileNo() {
            return providerMobileNo;
        }

        public void setProviderMobileNo(String providerMobileNo) {
            this.providerMobileNo = providerMobileNo;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getProviderLatitude() {
            return providerLatitude;
        }

        public void setProviderLatitude(String providerLatitude) {
            this.providerLatitude = providerLatitude;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
