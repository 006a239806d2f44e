/*
 * Carries one cart row among three sources: raw values, a server cart row
 * (CartSaveOrUpdateRequest.Cart), or a specification from a past booking. The two converting
 * constructors delegate to the full constructor, so every field is filled in one place. The
 * no-argument constructor and the setters let a row be filled field by field. Getters and setters
 * pass values through unchanged.
 */
package com.garrelix.udscustomer.datamember;

/**
 * One locally stored cart row (table SelectedService of DbSelectedService). Ids, price, quantity
 * and specificationType are kept as text, as the table stores them; quantity must hold a whole
 * number. subscriptionBased is 1 for a subscription (AMC) item, else 0.
 */
public class DbStorage {

    /**
     * Every id is kept as text, for example "12".
     */
    private String serviceId;
    private String serviceName;
    private String subServiceId;
    private String subServiceName;
    private String specificationId;
    private String specificationName;
    /**
     * The price keeps its decimals, for example "250.0", unlike the ids and quantity.
     */
    private String price;
    private String quantity;
    private String specificationType;
    private String unit;
    private String paymentOption;
    /**
     * Stored as an int, so the value comes as 1 or 0 and not as a boolean.
     */
    private int subscriptionBased;
    /**
     * This field and maximumOrder bound the quantity the row may hold. The booking constructor
     * sets them to 1 and Integer.MAX_VALUE.
     */
    private int minimumOrder;
    private int maximumOrder;

    /**
     * Leaves the strings null and the ints 0 until the setters fill them.
     */
    public DbStorage() {
    }

    /**
     * subscriptionBased is auto-unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public DbStorage(String serviceId, String serviceName, String subServiceId, String subServiceName, String specificationId, String specificationName, String price, String quantity, String specificationType, String unit, String paymentOption, Integer subscriptionBased, int minimumOrder, int maximumOrder) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.subServiceId = subServiceId;
        this.subServiceName = subServiceName;
        this.specificationId = specificationId;
        this.specificationName = specificationName;
        this.price = price;
        this.quantity = quantity;
        this.specificationType = specificationType;
        this.unit = unit;
        this.paymentOption = paymentOption;
        this.subscriptionBased = subscriptionBased;
        this.minimumOrder = minimumOrder;
        this.maximumOrder = maximumOrder;
    }

    /**
     * A row of the server cart. Its numbers are doubles, so ids, quantity and type are cut back
     * to whole numbers ("12", not "12.0") to match the rows built on the device.
     */
    public DbStorage(CartSaveOrUpdateRequest.Cart cart) {
        // Casting to long drops the fraction: serviceId 12.0 becomes "12", and quantity 2.7
        // becomes "2", not "3". The price is not cast, so 250.0 stays "250.0". The order bounds
        // are cast to int, which truncates the same way.
        this(String.valueOf((long) cart.getServiceId()), cart.getServiceName(), String.valueOf((long) cart.getSubServiceId()),
                cart.getSubServiceName(), String.valueOf((long) cart.getSpecificationId()), cart.getSpecificationName(),
                String.valueOf(cart.getPrice()), String.valueOf((long) cart.getQuantity()), String.valueOf((long) cart.getSpecificationType()),
                cart.getUnit(), cart.getPaymentOption(), cart.isSubscriptionBased() ? 1 : 0, (int) cart.getMinimumOrder(), (int) cart.getMaximumOrder());
    }

    /**
     * A booked specification put back in the cart to book again. The booking does not carry the
     * order bounds, so they allow any quantity from 1.
     */
    public DbStorage(Long serviceId, String serviceName, GetBookingListResponse.Specification specification, Boolean subscriptionBased) {
        // serviceId goes through String.valueOf(Object), so a null Long becomes the text "null".
        // The payment option is fixed to "cod". Boolean.TRUE.equals maps both false and null to 0.
        this(String.valueOf(serviceId), serviceName, String.valueOf(specification.getSubServiceId()), specification.getSubServiceName(),
                String.valueOf(specification.getSpecificationId()), specification.getSpecificationName(), String.valueOf(specification.getPrice()),
                String.valueOf(specification.getQuantity()), String.valueOf(specification.getSpecificationType()), specification.getUnit(),
                "cod", Boolean.TRUE.equals(subscriptionBased) ? 1 : 0, 1, Integer.MAX_VALUE);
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

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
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

    /**
     * The value is not checked here, so a caller must pass whole-number text.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpecificationType() {
        return specificationType;
    }

    public void setSpecificationType(String specificationType) {
        this.specificationType = specificationType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public int getSubscriptionBased() {
        return subscriptionBased;
    }

    /**
     * The value is not limited to 1 or 0 here, so callers must keep to that rule.
     */
    public void setSubscriptionBased(int subscriptionBased) {
        this.subscriptionBased = subscriptionBased;
    }

    public int getMinimumOrder() {
        return minimumOrder;
    }

    /**
     * Neither bound setter checks the value against the other, so minimumOrder can be set above
     * maximumOrder.
     */
    public void setMinimumOrder(int minimumOrder) {
        this.minimumOrder = minimumOrder;
    }

    public int getMaximumOrder() {
        return maximumOrder;
    }

    public void setMaximumOrder(int maximumOrder) {
        this.maximumOrder = maximumOrder;
    }
}
