/*
 * Holds a booking as Gson-mapped fields, with nested Service, Specification, ServiceDiscount and
 * Errand types, and @SerializedName fixes each field's JSON key. Three constructors fill it from
 * different sources: an estimate (one Service whose Specifications come from the estimate's line
 * items), a booking-list entry (services and specifications copied one by one), or explicit
 * values; the no-argument one sets nothing. The nested types are inner classes, not static ones,
 * so every Service or Specification is created against an enclosing BookingRequest instance.
 * Fields that no constructor sets stay null or zero until their setters are called.
 */
package com.garrelix.udscustomer.datamember;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Its inner classes also implement java.io.Serializable; Java serialization of an inner-class
 * object also writes the enclosing BookingRequest it holds a hidden reference to.
 */
public class BookingRequest implements Serializable {

    /**
     * Fields initialised to null stay null until set, and Gson with default settings leaves null
     * fields out of the JSON it writes, so unset lists and objects are absent from the output.
     */
    @SerializedName("alternativeContactNumbers")
    @Expose
    private ArrayList<String> alternativeContactNumbers = null;
    @SerializedName("bookingAddress")
    @Expose
    private String bookingAddress;
    @SerializedName("bookingId")
    @Expose
    private String bookingId;
    /**
     * A primitive double, so it is 0.0 when never set and, unlike the null object fields, always
     * appears in the JSON.
     */
    @SerializedName("bookingQuote")
    @Expose
    private double bookingQuote;
    /**
     * Coordinates are kept as text and passed through without parsing, while Errand stores its
     * coordinates as doubles.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;
    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;
    @SerializedName("services")
    @Expose
    private List<Service> services = null;
    @SerializedName("umId")
    @Expose
    private String umId;
    @SerializedName("couponId")
    @Expose
    private String couponId;
    @SerializedName("couponCode")
    @Expose
    private String couponCode;
    @SerializedName("bookingType")
    @Expose
    private String bookingType;
    /**
     * Primitive like bookingQuote, so it defaults to 0.0 rather than null when no coupon is
     * applied.
     */
    @SerializedName("couponAmt")
    @Expose
    private double couponAmt;
    /**
     * A boxed Boolean with three states: true, false, or null when never set, and a null value is
     * left out of the JSON by default.
     */
    @SerializedName("isWalletApplied")
    @Expose
    private Boolean isWalletApplied;
    @SerializedName("specialInstruction")
    @Expose
    private String specialInstruction;
    @SerializedName("serviceDiscount")
    @Expose
    private List<ServiceDiscount> serviceDiscount = null;
    @SerializedName("cityId")
    @Expose
    private String cityId;

    /**
     * Only setErrand fills this; none of the constructors touches it.
     */
    @SerializedName("errand")
    @Expose
    private Errand errand = null;

    /**
     * Takes the quote from getToBePaidByCustomer and wraps the whole estimate into exactly one
     * Service. bookingId, payment fields, coupon fields and booking type stay null, and a null
     * estimateResponse throws NullPointerException at the first getter call.
     */
    public BookingRequest(EstimateResponse estimateResponse, String address, String latitude, String longitude, String umId) {
        this.bookingAddress = address;
        this.bookingQuote = estimateResponse.getToBePaidByCustomer();
        this.latitude = latitude;
        this.longitude = longitude;
        List<Service> serviceList = new ArrayList<>();
        // Inside this constructor the inner Service is bound to this request as its enclosing
        // instance.
        serviceList.add(new Service(estimateResponse));
        this.services = serviceList;
        this.umId = umId;
    }

    /**
     * Stores every argument as given with no checks. The services list is assigned by reference,
     * so later changes to the caller's list show here. alternativeContactNumbers, isWalletApplied,
     * serviceDiscount, cityId and errand are not parameters and stay null.
     */
    public BookingRequest(String bookingAddress, String bookingId, double bookingQuote, String latitude, String longitude, String paymentMode, String paymentStatus, List<Service> services, String umId, String couponId, String couponCode, double couponAmt, String bookingType, String specialInstruction) {
        this.bookingAddress = bookingAddress;
        this.bookingId = bookingId;
        this.bookingQuote = bookingQuote;
        this.latitude = latitude;
        this.longitude = longitude;
        this.paymentMode = paymentMode;
        this.paymentStatus = paymentStatus;
        this.services = services;
        this.umId = umId;
        this.couponId = couponId;
        this.couponCode = couponCode;
        this.couponAmt = couponAmt;
        this.bookingType = bookingType;
        this.specialInstruction = specialInstruction;

    }

    public Errand getErrand() {
        return errand;
    }

    public void setErrand(Errand errand) {
        this.errand = errand;
    }

    public List<ServiceDiscount> getServiceDiscount() {
        return serviceDiscount;
    }

    public void setServiceDiscount(List<ServiceDiscount> serviceDiscount) {
        this.serviceDiscount = serviceDiscount;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Rebuilds a request from a booking-list entry. getServices() must not be null, or the loop
     * throws NullPointerException. An empty list yields an empty services list, not null. The
     * entry carries no payment mode, coupon or booking type, so those stay null.
     */
    public BookingRequest(GetBookingListResponse getBookingListResponse) {
        this.bookingAddress = getBookingListResponse.getBookingAddress();
        // String.valueOf turns the numeric ids into text because this class keeps ids as Strings;
        // for example, a service booking id of 1024 becomes "1024".
        this.bookingId = String.valueOf(getBookingListResponse.getServiceBookingId());
        this.bookingQuote = getBookingListResponse.getBookingQuote();
        this.latitude = getBookingListResponse.getLatitude();
        this.longitude = getBookingListResponse.getLongitude();
        this.paymentMode = null;
        this.paymentStatus = getBookingListResponse.getPaymentStatus();
        this.umId = String.valueOf(getBookingListResponse.getUserId());
        this.couponId = null;
        this.couponCode = null;
        this.bookingType = null;
        // Apart from the fields cleared above, couponAmt stays 0.0, and isWalletApplied,
        // serviceDiscount, cityId, alternativeContactNumbers and errand stay null.
        List<Service> serviceList = new ArrayList<>();
        for (GetBookingListResponse.Service service:getBookingListResponse.getServices()) {
            // Service is an inner class and needs an enclosing BookingRequest, so each entry gets
            // a new empty BookingRequest as its owner instead of this one, and the Service keeps a
            // reference to that extra object.
            serviceList.add(new BookingRequest().new Service(service));
        }
        this.services = serviceList;
    }

    /**
     * Leaves every object field null and both doubles at 0.0; the booking-list conversions also
     * use it to get a fresh owner for inner-class objects.
     */
    public BookingRequest() {

    }

    public ArrayList<String> getAlternativeContactNumbers() {
        return alternativeContactNumbers;
    }

    public void setAlternativeContactNumbers(ArrayList<String> alternativeContactNumbers) {
        this.alternativeContactNumbers = alternativeContactNumbers;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public void setSpecialInstruction(String specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public String getBookingAddress() {
        return bookingAddress;
    }

    public void setBookingAddress(String bookingAddress) {
        this.bookingAddress = bookingAddress;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public double getBookingQuote() {
        return bookingQuote;
    }

    public void setBookingQuote(double bookingQuote) {
        this.bookingQuote = bookingQuote;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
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


    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public double getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(double couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    /**
     * Gson reads the field directly, so these unusual method names do not affect the JSON key,
     * which stays "isWalletApplied".
     */
    public Boolean getisWalletApplied() {
        return isWalletApplied;
    }

    public void setisWalletApplied(Boolean isWalletApplied) {
        this.isWalletApplied = isWalletApplied;
    }

    @Override
    public String toString() {
        // Prints only ten fields. bookingId, the coupon id and code, bookingType, isWalletApplied,
        // specialInstruction, serviceDiscount, cityId and errand are not in the text.
        return new ToStringBuilder(this).append("alternativeContactNumbers", alternativeContactNumbers).append("bookingAddress", bookingAddress).append("bookingQuote", bookingQuote).append("couponAmt", couponAmt).append("latitude", latitude).append("longitude", longitude).append("paymentMode", paymentMode).append("paymentStatus", paymentStatus).append("services", services).append("umId", umId).toString();
    }

    /**
     * One booked service with its date, start and end time, its priced specifications and a list
     * of image strings taken before the service.
     */
    public class Service implements Serializable {

        @SerializedName("bookingDate")
        @Expose
        private String bookingDate;
        @SerializedName("bookingEndTime")
        @Expose
        private String bookingEndTime;
        @SerializedName("bookingStartTime")
        @Expose
        private String bookingStartTime;
        @SerializedName("serviceId")
        @Expose
        private String serviceId;
        @SerializedName("serviceName")
        @Expose
        private String serviceName;
        @SerializedName("specifications")
        @Expose
        private List<Specification> specifications = null;
        @SerializedName("beforeServiceImages")
        @Expose
        private ArrayList<String> beforeServiceImages = null;
        private ArrayList<Bitmap> bitmapsList = null;

        public ArrayList<Bitmap> getBitmapsList() {
            return bitmapsList;
        }

        public void setBitmapsList(ArrayList<Bitmap> bitmapsList) {
            this.bitmapsList = bitmapsList;
        }

        public ArrayList<String> getBeforeServiceImages() {
            return beforeServiceImages;
        }

        public void setBeforeServiceImages(ArrayList<String> beforeServiceImages) {
            this.beforeServiceImages = beforeServiceImages;
        }

        /**
         * Copies the estimate's service id and name; bookingDate and the start and end times are
         * not in the estimate and stay null.
         */
        public Service(EstimateResponse estimateResponse) {
            this.serviceId = String.valueOf(estimateResponse.getServiceId());
            this.serviceName = estimateResponse.getServiceName();
            List<Specification> specificationList = new ArrayList<>();
            // Builds one Specification per line item, in the estimate's order. The new
            // Specification is bound to the BookingRequest that encloses this Service. A null
            // line-item list makes the enhanced for loop throw NullPointerException, and an empty
            // one gives an empty list.
            for (EstimateResponse.EstimateLineItem lineItem : estimateResponse.getEstimateLineItem())
                specificationList.add(new Specification(lineItem));
            this.specifications = specificationList;
        }

        public Service() {

        }

        /**
         * Stores the arguments unchecked, and the specifications list is kept by reference.
         */
        public Service(String bookingDate, String bookingEndTime, String bookingStartTime, String serviceId, String serviceName, List<Specification> specifications) {
            this.bookingDate = bookingDate;
            this.bookingEndTime = bookingEndTime;
            this.bookingStartTime = bookingStartTime;
            this.serviceId = serviceId;
            this.serviceName = serviceName;
            this.specifications = specifications;
        }

        /**
         * Maps the entry's service date and start and end times onto the booking fields.
         * beforeServiceImages and bitmapsList stay null. A null getSpecifications() throws
         * NullPointerException in the loop, and an empty one gives an empty list.
         */
        public Service(GetBookingListResponse.Service service) {
            this.bookingDate = service.getServiceDate();
            this.bookingEndTime = service.getServiceEndTime();
            this.bookingStartTime = service.getServiceStartTime();
            this.serviceId = String.valueOf(service.getServiceId());
            this.serviceName = service.getServiceName();
            List<Specification> specificationList = new ArrayList<>();
            for (GetBookingListResponse.Specification specification:service.getSpecifications()) {
                // As with the services above, each Specification gets a new empty BookingRequest
                // as its owner instead of the one enclosing this Service.
                specificationList.add(new BookingRequest().new Specification(specification));
            }
            this.specifications = specificationList;
        }


        public String getBookingDate() {
            return bookingDate;
        }

        public void setBookingDate(String bookingDate) {
            this.bookingDate = bookingDate;
        }

        public String getBookingEndTime() {
            return bookingEndTime;
        }

        public void setBookingEndTime(String bookingEndTime) {
            this.bookingEndTime = bookingEndTime;
        }

        public String getBookingStartTime() {
            return bookingStartTime;
        }

        public void setBookingStartTime(String bookingStartTime) {
            this.bookingStartTime = bookingStartTime;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public List<Specification> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<Specification> specifications) {
            this.specifications = specifications;
        }

        @Override
        public String toString() {
            // Leaves bitmapsList out of the printed text.
            return new ToStringBuilder(this).append("beforeServiceImages", beforeServiceImages).append("bookingDate", bookingDate).append("bookingEndTime", bookingEndTime).append("bookingStartTime", bookingStartTime).append("serviceId", serviceId).append("serviceName", serviceName).append("specifications", specifications).toString();
        }

    }

    /**
     * One priced line of a service, with price and quantity held as text instead of numbers.
     */
    public class Specification implements Serializable {

        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("specificationName")
        @Expose
        private String specificationName;
        @SerializedName("subServiceId")
        @Expose
        private String subServiceId;
        @SerializedName("subServiceName")
        @Expose
        private String subServiceName;
        @SerializedName("specificationId")
        @Expose
        private String specificationId;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("lineItemType")
        @Expose
        private String lineItemType;

        /**
         * Declared as a double despite its name. Only the eight-argument constructor, the
         * booking-list constructor or the setter set it, and it is 0.0 otherwise.
         */
        @SerializedName("specificationType")
        @Expose
        private double specificationType;

        /**
         * Differs from the eight-argument form only in leaving specificationType at 0.0;
         * lineItemType stays null in both.
         */
        public Specification(String price, String quantity, String specificationName, String subServiceId, String subServiceName, String specificationId, String unit) {
            this.price = price;
            this.quantity = quantity;
            this.specificationName = specificationName;
            this.subServiceId = subServiceId;
            this.subServiceName = subServiceName;
            this.specificationId = specificationId;
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public Specification() {

        }

        public Specification(String price, String quantity, String specificationName, String subServiceId, String subServiceName, String specificationId, double specificationType, String unit) {
            this.price = price;
            this.quantity = quantity;
            this.specificationName = specificationName;
            this.subServiceId = subServiceId;
            this.subServiceName = subServiceName;
            this.specificationId = specificationId;
            this.specificationType = specificationType;
            this.unit = unit;
        }

        /**
         * Fills the fields from an estimate line item. specificationType is not set here and stays
         * 0.0.
         */
        public Specification(EstimateResponse.EstimateLineItem lineItems) {
            // The unit price becomes decimal text and the quantity plain text; for example, 250
            // and 3 give "250.0" and "3".
            this.price = Double.toString(lineItems.getUnitPrice());
            this.quantity = String.valueOf(lineItems.getQuantity());
            String specificationNameTemp = "";
            String specificationIdTemp = "";
            // Picks the name and id from the first non-null, non-empty source, checked in order:
            // specification, material, then resource. For example, a null specification name and a
            // material named "Cement" with id 7 give "Cement" and "7", even if a resource name is
            // also present.
            if(lineItems.getSpecificationName()!=null && !lineItems.getSpecificationName().equalsIgnoreCase("")) {
                specificationNameTemp = lineItems.getSpecificationName();
                specificationIdTemp = String.valueOf(lineItems.getSpecificationId());
            }
            else if(lineItems.getMaterialName()!=null && !lineItems.getMaterialName().equalsIgnoreCase("")) {
                specificationNameTemp = lineItems.getMaterialName();
                specificationIdTemp = String.valueOf(lineItems.getMaterialId());
            }
            else if(lineItems.getResourceName()!=null && !lineItems.getResourceName().equalsIgnoreCase("")) {
                specificationNameTemp = lineItems.getResourceName();
                specificationIdTemp = String.valueOf(lineItems.getResourceId());
            }

            // If no source matched, both fields keep the blank values set above, so they are never
            // null after this constructor.
            this.specificationName = specificationNameTemp;
            this.specificationId = specificationIdTemp;
            this.subServiceId = String.valueOf(lineItems.getServiceId());
            // A null service name is skipped, so subServiceName simply stays null.
            if(lineItems.getServiceName() != null)
                this.subServiceName = lineItems.getServiceName();
            this.unit = lineItems.getUom();
            this.lineItemType = lineItems.getLineItemType();
        }

        /**
         * Copies a booking-list specification, turning numeric values into text with
         * String.valueOf. unit and lineItemType are not in the source and stay null.
         */
        public Specification(GetBookingListResponse.Specification specification) {
            this.price = String.valueOf(specification.getPrice());
            this.quantity = String.valueOf(specification.getQuantity());
            this.specificationName = specification.getSpecificationName();
            this.subServiceId = String.valueOf(specification.getSubServiceId());
            this.subServiceName = specification.getSubServiceName();
            this.specificationId = String.valueOf(specification.getSpecificationId());
            // A null getSpecificationType() throws NullPointerException here. longValue drops any
            // fractional part before the value is widened back to double, so a fractional 2.7
            // would be stored as 2.0.
            this.specificationType = specification.getSpecificationType().longValue();
        }

        public double getSpecificationType() {
            return specificationType;
        }

        public void setSpecificationType(double specificationType) {
            this.specificationType = specificationType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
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

        public String getSpecificationId() {
            return specificationId;
        }

        public void setSpecificationId(String specificationId) {
            this.specificationId = specificationId;
        }

        public String getLineItemType() {
            return lineItemType;
        }

        public void setLineItemType(String lineItemType) {
            this.lineItemType = lineItemType;
        }

        @Override
        public String toString() {
            // lineItemType is not part of the printed text.
            return new ToStringBuilder(this).append("price", price).append("quantity", quantity).append("specificationId", specificationId).append("specificationName", specificationName).append("specificationType", specificationType).append("subServiceId", subServiceId).append("subServiceName", subServiceName).append("unit", unit).toString();
        }

    }

    /**
     * A discount amount for one service, keyed by a numeric service id. It has no constructors
     * beyond the default, so the setters fill it, and both values are 0 until set.
     */
    public class ServiceDiscount implements Serializable {

        @SerializedName("serviceId")
        @Expose
        private long serviceId;
        @SerializedName("serviceDicountAmount")
        @Expose
        private double serviceDicountAmount;

        public double getServiceDicountAmount() {
            return serviceDicountAmount;
        }

        public void setServiceDicountAmount(double serviceDicountAmount) {
            this.serviceDicountAmount = serviceDicountAmount;
        }

        public long getServiceId() {
            return serviceId;
        }

        public void setServiceId(long serviceId) {
            this.serviceId = serviceId;
        }

    }

    /**
     * Details of an errand: an object name, a drop-off address with coordinates, a distance and a
     * total price. All numbers are primitive doubles and default to 0.0, unlike the outer class's
     * text coordinates.
     */
    public class Errand implements Serializable{
        @SerializedName("objName")
        @Expose
        private String objName;
        @SerializedName("dropAddress")
        @Expose
        private String dropAddress;
        @SerializedName("latitude")
        @Expose
        private double latitude;
        @SerializedName("longitude")
        @Expose
        private double longitude;
        @SerializedName("totalKM")
        @Expose
        private double totalKM;
        @SerializedName("totalPrice")
        @Expose
        private double totalPrice;

        public String getObjName() {
            return objName;
        }

        public void setObjName(String objName) {
            this.objName = objName;
        }

        public String getDropAddress() {
            return dropAddress;
        }

        public void setDropAddress(String dropAddress) {
            this.dropAddress = dropAddress;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getTotalKM() {
            return totalKM;
        }

        public void setTotalKM(double totalKM) {
            this.totalKM = totalKM;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }


    }
}
