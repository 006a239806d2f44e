/*
 * Holds a booking list entry mapped from JSON by Gson through the @SerializedName keys:
 * booking-level fields on the outer class, a list of Service line items, and for each Service a
 * list of Specification entries. Service and Specification are inner (non-static) classes, so
 * every instance is tied to an enclosing GetBookingListResponse. The class only stores and returns
 * values: it does no totals, no status checks and no parsing, and every field, including the
 * Boolean and numeric wrappers, may be null. Both the copy constructor and the getters hand out
 * the same List objects rather than copies.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetBookingListResponse implements Serializable {

    /**
     * Boxed Boolean with no initializer, so it stays null when never set; unboxing it in a
     * condition such as if (getIsRescheduleEnabled()) throws NullPointerException. The per-service
     * flag in Service defaults to true instead.
     */
    @SerializedName("isRescheduleEnabled")
    @Expose
    private Boolean isRescheduleEnabled;
    /**
     * Latitude and longitude are kept as text exactly as received; any numeric use needs parsing
     * by the caller, which must handle null and non-numeric input.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("serviceBookingId")
    @Expose
    private Long serviceBookingId;
    /**
     * The explicit null initializer matches Java's default; a booking without services leaves this
     * null rather than an empty list, so iterate only after a null check.
     */
    @SerializedName("services")
    @Expose
    private List<Service> services = null;
    @SerializedName("userId")
    @Expose
    private Long userId;
    @SerializedName("subscriptionBased")
    @Expose
    private Boolean subscriptionBased;
    /**
     * bookingQuote and totalCost are separate values; nothing here derives one from the other or
     * from the Service totals.
     */
    @SerializedName("bookingQuote")
    @Expose
    private Double bookingQuote;
    @SerializedName("bookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("bookingDate")
    @Expose
    private String bookingDate;
    @SerializedName("bookingSerialNo")
    @Expose
    private String bookingSerialNo;
    @SerializedName("totalCost")
    @Expose
    private Double totalCost;
    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("bookingAddress")
    @Expose
    private String bookingAddress;

    /**
     * Leaves every field null; values arrive through the setters or through Gson's field mapping.
     */
    public GetBookingListResponse() {
    }

    /**
     * Shallow copy: the scalar fields are immutable wrappers or Strings, but services is the same
     * List reference as the source, so adding or removing a service through either object changes
     * both. A null argument throws NullPointerException on the first getter call. serviceBookingId
     * is read directly from the field, which is allowed because it is the same class and gives the
     * same value as the getter.
     */
    public GetBookingListResponse(GetBookingListResponse getBookingListResponse) {

        isRescheduleEnabled = getBookingListResponse.getIsRescheduleEnabled();
        latitude = getBookingListResponse.getLatitude();
        serviceBookingId = getBookingListResponse.serviceBookingId;
        services = getBookingListResponse.getServices();
        userId = getBookingListResponse.getUserId();
        subscriptionBased = getBookingListResponse.getSubscriptionBased();
        bookingQuote = getBookingListResponse.getBookingQuote();
        bookingStatus = getBookingListResponse.getBookingStatus();
        bookingDate = getBookingListResponse.getBookingDate();
        bookingSerialNo = getBookingListResponse.getBookingSerialNo();
        totalCost = getBookingListResponse.getTotalCost();
        paymentStatus = getBookingListResponse.getPaymentStatus();
        longitude = getBookingListResponse.getLongitude();
        bookingAddress = getBookingListResponse.getBookingAddress();
    }

    /**
     * Arguments are stored as given, with no checks. Several Strings sit next to each other
     * (bookingStatus, bookingDate, bookingSerialNo), and so do bookingQuote and totalCost, so a
     * swapped argument still compiles. The services list is kept by reference, not copied.
     */
    public GetBookingListResponse(Boolean isRescheduleEnabled, String latitude, Long serviceBookingId, List<Service> services, Long userId, Boolean subscriptionBased, Double bookingQuote, String bookingStatus, String bookingDate, String bookingSerialNo, Double totalCost, String paymentStatus, String longitude, String bookingAddress) {
        super();
        this.isRescheduleEnabled = isRescheduleEnabled;
        this.latitude = latitude;
        this.serviceBookingId = serviceBookingId;
        this.services = services;
        this.userId = userId;
        this.subscriptionBased = subscriptionBased;
        this.bookingQuote = bookingQuote;
        this.bookingStatus = bookingStatus;
        this.bookingDate = bookingDate;
        this.bookingSerialNo = bookingSerialNo;
        this.totalCost = totalCost;
        this.paymentStatus = paymentStatus;
        this.longitude = longitude;
        this.bookingAddress = bookingAddress;
    }

    /**
     * The getter is named getIsRescheduleEnabled here, while Service exposes getRescheduleEnabled
     * for its own flag; code that reads both must use the two different names.
     */
    public Boolean getIsRescheduleEnabled() {
        return isRescheduleEnabled;
    }

    public void setIsRescheduleEnabled(Boolean isRescheduleEnabled) {
        this.isRescheduleEnabled = isRescheduleEnabled;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Long getServiceBookingId() {
        return serviceBookingId;
    }

    public void setServiceBookingId(Long serviceBookingId) {
        this.serviceBookingId = serviceBookingId;
    }

    /**
     * Returns the stored list itself, which may be null; changes made to it are visible to this
     * object and to any copy made with the copy constructor.
     */
    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Boolean getSubscriptionBased() {
        return subscriptionBased;
    }

    public void setSubscriptionBased(Boolean subscriptionBased) {
        this.subscriptionBased = subscriptionBased;
    }

    public Double getBookingQuote() {
        return bookingQuote;
    }

    public void setBookingQuote(Double bookingQuote) {
        this.bookingQuote = bookingQuote;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBookingSerialNo() {
        return bookingSerialNo;
    }

    public void setBookingSerialNo(String bookingSerialNo) {
        this.bookingSerialNo = bookingSerialNo;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBookingAddress() {
        return bookingAddress;
    }

    public void setBookingAddress(String bookingAddress) {
        this.bookingAddress = bookingAddress;
    }


    /**
     * Inner class, so it can only be created with an enclosing instance, for example response.new
     * Specification(); each Specification keeps a hidden reference to that response, and Java
     * serialization of a Specification also writes the enclosing response.
     */
    public class Specification implements Serializable
    {

        @SerializedName("specificationId")
        @Expose
        private Long specificationId;
        @SerializedName("unit")
        @Expose
        private String unit;
        /**
         * quantity is a Long while cost and price are Doubles; nothing in the class multiplies
         * them or checks them against each other.
         */
        @SerializedName("quantity")
        @Expose
        private Long quantity;
        @SerializedName("cost")
        @Expose
        private Double cost;
        @SerializedName("price")
        @Expose
        private Double price;
        /**
         * Unlike price, which is a Double, this value is held as a String and is passed through
         * without any interpretation.
         */
        @SerializedName("priceOnSiteInspection")
        @Expose
        private String priceOnSiteInspection;
        @SerializedName("specificationType")
        @Expose
        private Long specificationType;
        @SerializedName("subServiceName")
        @Expose
        private String subServiceName;
        @SerializedName("serviceName")
        @Expose
        private String serviceName;
        @SerializedName("specificationName")
        @Expose
        private String specificationName;
        @SerializedName("subServiceId")
        @Expose
        private Long subServiceId;

        /**
         * Creates an empty specification with every field null; it still needs an enclosing
         * GetBookingListResponse.
         */
        public Specification(){}

        /**
         * Parameters follow the order id, unit, quantity, cost, price, priceOnSiteInspection,
         * type, subServiceName, serviceName, specificationName, subServiceId. cost and price are
         * both Double, and the three name Strings are adjacent, so mixing them up compiles without
         * error.
         */
        public Specification(Long specificationId, String unit, Long quantity, Double cost, Double price, String priceOnSiteInspection, Long specificationType, String subServiceName, String serviceName, String specificationName, Long subServiceId) {
            this.specificationId = specificationId;
            this.unit = unit;
            this.quantity = quantity;
            this.cost = cost;
            this.price = price;
            this.priceOnSiteInspection = priceOnSiteInspection;
            this.specificationType = specificationType;
            this.subServiceName = subServiceName;
            this.serviceName = serviceName;
            this.specificationName = specificationName;
            this.subServiceId = subServiceId;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        public Long getSpecificationId() {
            return specificationId;
        }

        public void setSpecificationId(Long specificationId) {
            this.specificationId = specificationId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public Long getQuantity() {
            return quantity;
        }

        public void setQuantity(Long quantity) {
            this.quantity = quantity;
        }

        public Double getCost() {
            return cost;
        }

        public void setCost(Double cost) {
            this.cost = cost;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getPriceOnSiteInspection() {
            return priceOnSiteInspection;
        }

        public void setPriceOnSiteInspection(String priceOnSiteInspection) {
            this.priceOnSiteInspection = priceOnSiteInspection;
        }

        public Long getSpecificationType() {
            return specificationType;
        }

        public void setSpecificationType(Long specificationType) {
            this.specificationType = specificationType;
        }

        public String getSubServiceName() {
            return subServiceName;
        }

        public void setSubServiceName(String subServiceName) {
            this.subServiceName = subServiceName;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public Long getSubServiceId() {
            return subServiceId;
        }

        public void setSubServiceId(Long subServiceId) {
            this.subServiceId = subServiceId;
        }

    }

    /**
     * One line item of a booking, holding provider details, schedule strings, the charge amounts
     * and its own list of Specification entries. As an inner class it is created with response.new
     * Service() and keeps a hidden reference to the enclosing response.
     */
    public class Service implements Serializable
    {

        /**
         * The only field in these classes with a non-null default. The full constructor does not
         * take this value, so it stays true there as well as after the no-arg constructor, until
         * setRescheduleEnabled changes it.
         */
        @SerializedName("isRescheduleEnabled")
        @Expose
        private Boolean isRescheduleEnabled = true;
        @SerializedName("serviceEndTime")
        @Expose
        private String serviceEndTime;
        /**
         * The amount fields (wallet, serviceCost, materialHandling, discount, weekendCharges,
         * nightTimeCharges, customerPayableAmount, totalCost) are stored independently; no formula
         * here combines them, so any total shown to the user is whatever value was supplied.
         */
        @SerializedName("wallet")
        @Expose
        private Double wallet;
        @SerializedName("serviceDate")
        @Expose
        private String serviceDate;
        @SerializedName("providerImage")
        @Expose
        private String providerImage;
        /**
         * serviceDate, serviceStartTime, serviceEndTime and serviceDateTime are all plain Strings;
         * no date parsing or consistency check between them happens in this class.
         */
        @SerializedName("serviceDateTime")
        @Expose
        private String serviceDateTime;
        @SerializedName("lineItemId")
        @Expose
        private Long lineItemId;
        @SerializedName("serviceCost")
        @Expose
        private Double serviceCost;
        @SerializedName("materialHandling")
        @Expose
        private Double materialHandling;
        @SerializedName("discount")
        @Expose
        private Double discount;
        @SerializedName("providerMobileNo")
        @Expose
        private String providerMobileNo;
        @SerializedName("weekendCharges")
        @Expose
        private Double weekendCharges;
        @SerializedName("serviceName")
        @Expose
        private String serviceName;
        /**
         * Null until set, like services in the outer class, so iterate only after a null check.
         */
        @SerializedName("specifications")
        @Expose
        private List<Specification> specifications = null;
        @SerializedName("customerPayableAmount")
        @Expose
        private Double customerPayableAmount;
        @SerializedName("nightTimeCharges")
        @Expose
        private Double nightTimeCharges;
        @SerializedName("serviceStartTime")
        @Expose
        private String serviceStartTime;
        @SerializedName("providerId")
        @Expose
        private Long providerId;
        @SerializedName("invoiceDownloadLink")
        @Expose
        private String invoiceDownloadLink;
        @SerializedName("serviceId")
        @Expose
        private Long serviceId;
        @SerializedName("totalCost")
        @Expose
        private Double totalCost;
        @SerializedName("providerName")
        @Expose
        private String providerName;
        @SerializedName("paymentStatus")
        @Expose
        private String paymentStatus;
        @SerializedName("status")
        @Expose
        private String status;

        /**
         * Leaves all fields null except isRescheduleEnabled, which keeps its initializer value
         * true.
         */
        public Service(){}

        /**
         * Takes 23 values in declaration order but omits isRescheduleEnabled, which therefore
         * remains true. Many neighbouring parameters share the type Double or String, so order
         * mistakes are not caught by the compiler.
         */
        public Service(String serviceEndTime, Double wallet, String serviceDate, String providerImage, String serviceDateTime, Long lineItemId, Double serviceCost, Double materialHandling, Double discount, String providerMobileNo, Double weekendCharges, String serviceName, List<Specification> specifications, Double customerPayableAmount, Double nightTimeCharges, String serviceStartTime, Long providerId, String invoiceDownloadLink, Long serviceId, Double totalCost, String providerName, String paymentStatus, String status) {
            this.serviceEndTime = serviceEndTime;
            this.wallet = wallet;
            this.serviceDate = serviceDate;
            this.providerImage = providerImage;
            this.serviceDateTime = serviceDateTime;
            this.lineItemId = lineItemId;
            this.serviceCost = serviceCost;
            this.materialHandling = materialHandling;
            this.discount = discount;
            this.providerMobileNo = providerMobileNo;
            this.weekendCharges = weekendCharges;
            this.serviceName = serviceName;
            this.specifications = specifications;
            this.customerPayableAmount = customerPayableAmount;
            this.nightTimeCharges = nightTimeCharges;
            this.serviceStartTime = serviceStartTime;
            this.providerId = providerId;
            this.invoiceDownloadLink = invoiceDownloadLink;
            this.serviceId = serviceId;
            this.totalCost = totalCost;
            this.providerName = providerName;
            this.paymentStatus = paymentStatus;
            this.status = status;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public void setServiceEndTime(String serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public Double getWallet() {
            return wallet;
        }

        public void setWallet(Double wallet) {
            this.wallet = wallet;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(String serviceDate) {
            this.serviceDate = serviceDate;
        }

        public String getProviderImage() {
            return providerImage;
        }

        public void setProviderImage(String providerImage) {
            this.providerImage = providerImage;
        }

        public String getServiceDateTime() {
            return serviceDateTime;
        }

        public void setServiceDateTime(String serviceDateTime) {
            this.serviceDateTime = serviceDateTime;
        }

        public Long getLineItemId() {
            return lineItemId;
        }

        public void setLineItemId(Long lineItemId) {
            this.lineItemId = lineItemId;
        }

        public Double getServiceCost() {
            return serviceCost;
        }

        public void setServiceCost(Double serviceCost) {
            this.serviceCost = serviceCost;
        }

        public Double getMaterialHandling() {
            return materialHandling;
        }

        public void setMaterialHandling(Double materialHandling) {
            this.materialHandling = materialHandling;
        }

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public String getProviderMobileNo() {
            return providerMobileNo;
        }

        public void setProviderMobileNo(String providerMobileNo) {
            this.providerMobileNo = providerMobileNo;
        }

        public Double getWeekendCharges() {
            return weekendCharges;
        }

        public void setWeekendCharges(Double weekendCharges) {
            this.weekendCharges = weekendCharges;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        /**
         * Returns the live list, not a copy; edits through it change this Service.
         */
        public List<Specification> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<Specification> specifications) {
            this.specifications = specifications;
        }

        public Double getCustomerPayableAmount() {
            return customerPayableAmount;
        }

        public void setCustomerPayableAmount(Double customerPayableAmount) {
            this.customerPayableAmount = customerPayableAmount;
        }

        public Double getNightTimeCharges() {
            return nightTimeCharges;
        }

        public void setNightTimeCharges(Double nightTimeCharges) {
            this.nightTimeCharges = nightTimeCharges;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }

        public void setServiceStartTime(String serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public Long getProviderId() {
            return providerId;
        }

        public void setProviderId(Long providerId) {
            this.providerId = providerId;
        }

        public String getInvoiceDownloadLink() {
            return invoiceDownloadLink;
        }

        public void setInvoiceDownloadLink(String invoiceDownloadLink) {
            this.invoiceDownloadLink = invoiceDownloadLink;
        }

        public Long getServiceId() {
            return serviceId;
        }

        public void setServiceId(Long serviceId) {
            this.serviceId = serviceId;
        }

        public Double getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(Double totalCost) {
            this.totalCost = totalCost;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Named without the "Is" prefix used by the outer class's accessor; it reads the field
         * that defaults to true.
         */
        public Boolean getRescheduleEnabled() {
            return isRescheduleEnabled;
        }

        public void setRescheduleEnabled(Boolean rescheduleEnabled) {
            isRescheduleEnabled = rescheduleEnabled;
        }
    }

}
