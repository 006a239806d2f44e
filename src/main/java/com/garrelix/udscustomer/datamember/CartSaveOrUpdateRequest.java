/*
 * Builds the JSON body for saving or updating a cart entry with Gson. The body is one Cart plus a
 * free-form String-to-Object map sent beside it. Cart is a non-static inner class, so each Cart
 * needs an enclosing request, written as request.new Cart(...). The converting constructor reads
 * one stored cart row from DbStorage. It parses the string ids, price and quantity into doubles,
 * turns the integer subscription flag into a boolean, and takes the user and city ids as separate
 * arguments. @SerializedName fixes each JSON key, and @Expose marks the fields that a Gson built
 * to require the annotation will include.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Gson writes an instance as an object with the keys cart and map. With Gson's default settings, a
 * field that is still null is left out of the output.
 */
public class CartSaveOrUpdateRequest {

    /**
     * Stays null after the no-arg constructor until setCart or the two-argument constructor
     * supplies a Cart.
     */
    @SerializedName("cart")
    @Expose
    private Cart cart;
    /**
     * Values are serialized in whatever JSON form Gson gives their runtime type. The map is held
     * by reference, so later changes to the caller's map show up in the request.
     */
    @SerializedName("map")
    @Expose
    private Map<String, Object> map;

    /**
     * No-arg form, used by Gson and for building the request step by step with the setters.
     */
    public CartSaveOrUpdateRequest() {
    }

    /**
     * Keeps both references exactly as given, with no copying and no null checks.
     */
    public CartSaveOrUpdateRequest(Cart cart, Map<String, Object> map) {
        this.cart = cart;
        this.map = map;
    }

    /**
     * 
     * @return
     *     The cart
     */
    public Cart getCart() {
        return cart;
    }

    /**
     * 
     * @param cart
     *     The cart
     */
    public void setCart(Cart cart) {
        this.cart = cart;
    }

    /**
     * 
     * @return
     *     The map
     */
    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * 
     * @param map
     *     The map
     */
    public void setMap(Map<String, Object> map) {
        // Replaces the reference; the previous map is neither cleared nor merged.
        this.map = map;
    }

    /**
     * Every numeric field is a double, ids included, so Gson writes whole values with a decimal
     * point, for example 5.0 for an id of 5.
     */
    public class Cart {

        @SerializedName("serviceId")
        @Expose
        private double serviceId;
        @SerializedName("serviceName")
        @Expose
        private String serviceName;
        @SerializedName("subServiceId")
        @Expose
        private double subServiceId;
        @SerializedName("subServiceName")
        @Expose
        private String subServiceName;
        @SerializedName("specificationId")
        @Expose
        private double specificationId;
        @SerializedName("specificationName")
        @Expose
        private String specificationName;
        @SerializedName("price")
        @Expose
        private double price;
        @SerializedName("quantity")
        @Expose
        private double quantity;
        @SerializedName("specificationType")
        @Expose
        private double specificationType;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("paymentOption")
        @Expose
        private String paymentOption;
        @SerializedName("subscriptionBased")
        @Expose
        private boolean subscriptionBased;
        @SerializedName("minimumOrder")
        @Expose
        private double minimumOrder;
        @SerializedName("maximumOrder")
        @Expose
        private double maximumOrder;
        @SerializedName("cityId")
        @Expose
        private double cityId;
        @SerializedName("umId")
        @Expose
        private double umId;

        /**
         * Leaves every number at 0.0, every string null and subscriptionBased false.
         */
        public Cart() {
        }

        /**
         * Copies one stored cart entry field by field. Only umId and cityId come from the caller
         * rather than from the row.
         */
        public Cart(DbStorage dbStorage, String umId, String cityId) {

            // Double.parseDouble trims surrounding whitespace, so " 12 " becomes 12.0. A malformed
            // string throws NumberFormatException and null throws NullPointerException, and either
            // one aborts construction.
            this.serviceId = Double.parseDouble(dbStorage.getServiceId());
            this.serviceName = dbStorage.getServiceName();
            this.subServiceId = Double.parseDouble(dbStorage.getSubServiceId());
            this.subServiceName = dbStorage.getSubServiceName();
            this.specificationId = Double.parseDouble(dbStorage.getSpecificationId());
            this.specificationName = dbStorage.getSpecificationName();
            // Price and quantity are parsed the same way, so "149.50" becomes 149.5.
            this.price = Double.parseDouble(dbStorage.getPrice());
            this.quantity = Double.parseDouble(dbStorage.getQuantity());
            this.specificationType = Double.parseDouble(dbStorage.getSpecificationType());
            this.unit = dbStorage.getUnit();
            this.paymentOption = dbStorage.getPaymentOption();
            // Only a stored value of exactly 1 becomes true; 0, 2 or any other value gives false.
            this.subscriptionBased = dbStorage.getSubscriptionBased()==1;
            // These are assigned without parsing, so DbStorage already returns them in a numeric
            // form that widens to double.
            this.minimumOrder = dbStorage.getMinimumOrder();
            this.maximumOrder = dbStorage.getMaximumOrder();
            // The caller's ids are parsed last, so a bad cityId or umId fails only after every row
            // field has been read.
            this.cityId = Double.parseDouble(cityId);
            this.umId = Double.parseDouble(umId);



        }

        /**
         * 
         * @return
         *     The serviceId
         */
        public double getServiceId() {
            return serviceId;
        }

        /**
         * 
         * @param serviceId
         *     The serviceId
         */
        public void setServiceId(double serviceId) {
            this.serviceId = serviceId;
        }

        /**
         * 
         * @return
         *     The serviceName
         */
        public String getServiceName() {
            return serviceName;
        }

        /**
         * 
         * @param serviceName
         *     The serviceName
         */
        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        /**
         * 
         * @return
         *     The subServiceId
         */
        public double getSubServiceId() {
            return subServiceId;
        }

        /**
         * 
         * @param subServiceId
         *     The subServiceId
         */
        public void setSubServiceId(double subServiceId) {
            this.subServiceId = subServiceId;
        }

        /**
         * 
         * @return
         *     The subServiceName
         */
        public String getSubServiceName() {
            return subServiceName;
        }

        /**
         * 
         * @param subServiceName
         *     The subServiceName
         */
        public void setSubServiceName(String subServiceName) {
            this.subServiceName = subServiceName;
        }

        /**
         * 
         * @return
         *     The specificationId
         */
        public double getSpecificationId() {
            return specificationId;
        }

        /**
         * 
         * @param specificationId
         *     The specificationId
         */
        public void setSpecificationId(double specificationId) {
            this.specificationId = specificationId;
        }

        /**
         * 
         * @return
         *     The specificationName
         */
        public String getSpecificationName() {
            return specificationName;
        }

        /**
         * 
         * @param specificationName
         *     The specificationName
         */
        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        /**
         * 
         * @return
         *     The price
         */
        public double getPrice() {
            return price;
        }

        /**
         * 
         * @param price
         *     The price
         */
        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * 
         * @return
         *     The quantity
         */
        public double getQuantity() {
            return quantity;
        }

        /**
         * 
         * @param quantity
         *     The quantity
         */
        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        /**
         * 
         * @return
         *     The specificationType
         */
        public double getSpecificationType() {
            return specificationType;
        }

        /**
         * 
         * @param specificationType
         *     The specificationType
         */
        public void setSpecificationType(double specificationType) {
            this.specificationType = specificationType;
        }

        /**
         * 
         * @return
         *     The unit
         */
        public String getUnit() {
            return unit;
        }

        /**
         * 
         * @param unit
         *     The unit
         */
        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * 
         * @return
         *     The paymentOption
         */
        public String getPaymentOption() {
            return paymentOption;
        }

        /**
         * 
         * @param paymentOption
         *     The paymentOption
         */
        public void setPaymentOption(String paymentOption) {
            this.paymentOption = paymentOption;
        }

        /**
         * 
         * @return
         *     The subscriptionBased
         */
        public boolean isSubscriptionBased() {
            // Gson works on the field named subscriptionBased, not on this is-prefixed accessor,
            // so renaming the method does not change the JSON key.
            return subscriptionBased;
        }

        /**
         * 
         * @param subscriptionBased
         *     The subscriptionBased
         */
        public void setSubscriptionBased(boolean subscriptionBased) {
            this.subscriptionBased = subscriptionBased;
        }

        /**
         * 
         * @return
         *     The minimumOrder
         */
        public double getMinimumOrder() {
            return minimumOrder;
        }

        /**
         * 
         * @param minimumOrder
         *     The minimumOrder
         */
        public void setMinimumOrder(double minimumOrder) {
            this.minimumOrder = minimumOrder;
        }

        /**
         * 
         * @return
         *     The maximumOrder
         */
        public double getMaximumOrder() {
            return maximumOrder;
        }

        /**
         * 
         * @param maximumOrder
         *     The maximumOrder
         */
        public void setMaximumOrder(double maximumOrder) {
            this.maximumOrder = maximumOrder;
        }

        /**
         * 
         * @return
         *     The cityId
         */
        public double getCityId() {
            return cityId;
        }

        /**
         * 
         * @param cityId
         *     The cityId
         */
        public void setCityId(double cityId) {
            this.cityId = cityId;
        }

        /**
         * 
         * @return
         *     The umId
         */
        public double getUmId() {
            return umId;
        }

        /**
         * 
         * @param umId
         *     The umId
         */
        public void setUmId(double umId) {
            this.umId = umId;
        }

    }
}
