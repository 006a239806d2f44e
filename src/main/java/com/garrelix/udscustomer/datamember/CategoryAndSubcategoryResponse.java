/*
 * Models one service returned by the category lookup, as Gson reads it from JSON: the service's
 * id, name, mobile image and new flag, plus a tree of SubService entries. Each SubService can hold
 * further SubService children and a list of Specification options. Each Specification may carry a
 * PriceRule made of numeric and text fields. All three nested types are non-static inner classes,
 * so each instance needs an enclosing response, and Java serialization of a nested object also
 * writes that response. The copy constructors of Specification and SubService are shallow, so the
 * copy shares its lists and PriceRule objects with the source.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryAndSubcategoryResponse implements Serializable{

    /**
     * Boxed Boolean, so it stays null when nothing sets it; callers that unbox it must check for
     * null first.
     */
    @SerializedName("isNew")
    @Expose
    private Boolean isNew;
    /**
     * Starts as null rather than empty. Code that walks the tree must handle a service that has no
     * sub-service list.
     */
    @SerializedName("subService")
    @Expose
    private List<SubService> subService = null;
    @SerializedName("serviceId")
    @Expose
    private int serviceId;
    /**
     * The Java name differs from the JSON key: the value arrives under serviceMobileImage.
     */
    @SerializedName("serviceMobileImage")
    @Expose
    private String serviceImage;
    @SerializedName("serviceName")
    @Expose
    private String serviceName;

    /**
     * No args constructor for use in serialization
     * 
     */
    public CategoryAndSubcategoryResponse() {
    }

    /**
     * Leaves isNew null and stores the list by reference, so later changes to the caller's list
     * are visible here.
     */
    public CategoryAndSubcategoryResponse(int serviceId, String serviceImage, List<SubService> subService, String serviceName) {
        this.serviceId = serviceId;
        this.serviceImage = serviceImage;
        this.subService = subService;
        this.serviceName = serviceName;
    }

    /**
     * 
     * @return
     *     The isNew
     */
    public Boolean getNew() {
        return isNew;
    }

    /**
     * 
     * @param isNew
     *     The isNew
     */
    public void setNew(Boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * 
     * @return
     *     The serviceId
     */
    public int getServiceId() {
        return serviceId;
    }

    /**
     * 
     * @param serviceId
     *     The serviceId
     */
    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * 
     * @return
     *     The serviceImage
     */
    public String getServiceImage() {
        return serviceImage;
    }

    /**
     * 
     * @param serviceImage
     *     The serviceMobileImage
     */
    public void setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
    }

    /**
     * 
     * @return
     *     The subService
     */
    public List<SubService> getSubService() {
        return subService;
    }

    /**
     * 
     * @param subService
     *     The subService
     */
    public void setSubService(List<SubService> subService) {
        this.subService = subService;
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
     * One selectable option of a sub-service, with its price, unit and order bounds. It implements
     * Serializable so it can travel inside the Serializable response. As an inner class, its
     * serialized form also includes the enclosing response.
     */
    public class Specification implements Serializable {

        /**
         * Starts as true in the no-arg and seven-argument constructors. The copy constructor
         * replaces it with the source's value, which can be null.
         */
        @SerializedName("isShowPrice")
        @Expose
        private Boolean isShowPrice= true;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("specificationId")
        @Expose
        private int specificationId;
        @SerializedName("specificationType")
        @Expose
        private int specificationType;
        @SerializedName("price")
        @Expose
        private double price;
        @SerializedName("specificationName")
        @Expose
        private String specificationName;
        /**
         * Order bounds are ints here, whereas the cart request stores them as doubles.
         */
        @SerializedName("minimumOrder")
        @Expose
        private int minimumOrder ;
        @SerializedName("maximumOrder")
        @Expose
        private int maximumOrder;
        /**
         * The seven-argument constructor does not set this, so priceRule and isApplyRule stay null
         * there.
         */
        @SerializedName("priceRule")
        @Expose
        private PriceRule priceRule;
        @SerializedName("isApplyRule")
        @Expose
        private Boolean isApplyRule;

        /**
         * No args constructor for use in serialization
         *
         */
        public Specification() {
        }

        /**
         * Copies all ten fields from specs. Afterwards both objects hold the same PriceRule, so
         * changing the rule through one shows in the other. A setter that replaces a field affects
         * only the object it is called on. A null specs throws NullPointerException at the first
         * getter.
         */
        public Specification(Specification specs) {
            this.unit = specs.getUnit();
            this.specificationId = specs.getSpecificationId();
            this.specificationType = specs.getSpecificationType();
            this.price = specs.getPrice();
            this.specificationName = specs.getSpecificationName();
            this.minimumOrder = specs.getMinimumOrder();
            this.maximumOrder = specs.getMaximumOrder();
            this.priceRule = specs.getPriceRule();
            this.isApplyRule = specs.getApplyRule();
            this.isShowPrice = specs.getShowPrice();



        }

        /**
         * price is taken as an int and widened into the double field, so 250 becomes 250.0.
         */
        public Specification(String unit, int specificationId, int specificationType, int price, String specificationName, int minimumOrder, int maximumOrder) {
            this.unit = unit;
            this.specificationId = specificationId;
            this.specificationType = specificationType;
            this.price = price;
            this.specificationName = specificationName;
            this.minimumOrder = minimumOrder;
            this.maximumOrder = maximumOrder;

        }


        /**
         *
         * @return
         *     The isShowPrice
         */
        public Boolean getShowPrice() {
            return isShowPrice;
        }

        /**
         *
         * @param isShowPrice
         *     The isShowPrice
         */
        public void setShowPrice(Boolean isShowPrice) {
            this.isShowPrice = isShowPrice;
        }

        /**
         * Returns the boxed flag, which is null unless deserialization or the copy constructor set
         * it.
         */
        public Boolean getApplyRule() {
            return isApplyRule;
        }

        public void setApplyRule(Boolean applyRule) {
            isApplyRule = applyRule;
        }

        public PriceRule getPriceRule() {
            return priceRule;
        }

        public void setPriceRule(PriceRule priceRule) {
            this.priceRule = priceRule;
        }

        public int getMinimumOrder() {
            return minimumOrder;
        }

        public void setMinimumOrder(int minimumOrder) {
            this.minimumOrder = minimumOrder;
        }

        public int getMaximumOrder() {
            return maximumOrder;
        }

        public void setMaximumOrder(int maximumOrder) {
            this.maximumOrder = maximumOrder;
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
         *     The specificationId
         */
        public int getSpecificationId() {
            return specificationId;
        }

        /**
         *
         * @param specificationId
         *     The specificationId
         */
        public void setSpecificationId(int specificationId) {
            this.specificationId = specificationId;
        }

        /**
         *
         * @return
         *     The specificationType
         */
        public int getSpecificationType() {
            return specificationType;
        }

        /**
         *
         * @param specificationType
         *     The specificationType
         */
        public void setSpecificationType(int specificationType) {
            this.specificationType = specificationType;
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
        public void setPrice(int price) {
            this.price = price;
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

    }

    /**
     * One node in the sub-service tree. subService holds child nodes of the same type, and
     * specifications lists this node's options. parentId is an int kept as delivered, and nothing
     * here checks it against the tree.
     */
    public class SubService implements Serializable {

        /**
         * Boxed, so a missing value is null; unlike the primitive boolean in the cart request, it
         * does not default to false.
         */
        @SerializedName("subscriptionBased")
        @Expose
        private Boolean subscriptionBased;

        @SerializedName("parentId")
        @Expose
        private int parentId;
        /**
         * The JSON key longSubServiceDescription is read into details, and
         * shortSubServiceDescription into shortDescription.
         */
        @SerializedName("longSubServiceDescription")
        @Expose
        private String details;
        @SerializedName("shortSubServiceDescription")
        @Expose
        private String shortDescription;
        @SerializedName("subServiceName")
        @Expose
        private String subServiceName;
        @SerializedName("priceOnSiteInspection")
        @Expose
        private String priceOnSiteInspection;
        @SerializedName("subServiceImage")
        @Expose
        private String subServiceImage;
        @SerializedName("subServiceType")
        @Expose
        private int subServiceType;
        @SerializedName("subServiceImageThumb")
        @Expose
        private String subServiceImageThumb;
        @SerializedName("specifications")
        @Expose
        private List<Specification> specifications = null;
        @SerializedName("paymentOption")
        @Expose
        private String paymentOption;
        @SerializedName("subServiceId")
        @Expose
        private int subServiceId;

        /**
         * Recursive children: each nested SubService can hold its own list, so any traversal must
         * allow for null at every level.
         */
        @SerializedName("subService")
        @Expose
        private List<SubService> subService = null;

        /**
         * No args constructor for use in serialization
         *
         */
        public SubService() {
        }

        /**
         * Shallow copy of all thirteen fields. The specifications and subService lists are shared
         * with the source, so adding or removing elements through either object changes both.
         */
        public SubService(SubService subServices) {
            this.parentId = subServices.getParentId();
            this.details = subServices.getDetails();
            this.shortDescription = subServices.getShortDescription();
            this.subServiceName = subServices.getSubServiceName();
            this.subService = subServices.getSubService();
            this.priceOnSiteInspection = subServices.getPriceOnSiteInspection();
            this.subServiceImage = subServices.getSubServiceImage();
            this.subServiceType = subServices.getSubServiceType();
            this.subServiceImageThumb = subServices.getSubServiceImageThumb();
            this.specifications = subServices.getSpecifications();
            this.paymentOption = subServices.getPaymentOption();
            this.subServiceId = subServices.getSubServiceId();
            this.subscriptionBased = subServices.getSubscriptionBased();
        }

        /**
         * Parameter order differs from field order: details comes before subscriptionBased, and
         * subService comes before priceOnSiteInspection. All thirteen fields are set from the
         * arguments without checks.
         */
        public SubService(int parentId, String details, Boolean subscriptionBased, String shortDescription, String subServiceName, List<SubService> subService, String priceOnSiteInspection, String subServiceImage, int subServiceType, String subServiceImageThumb, List<Specification> specifications, String paymentOption, int subServiceId) {
            this.parentId = parentId;
            this.details = details;
            this.subscriptionBased = subscriptionBased;
            this.shortDescription = shortDescription;
            this.subServiceName = subServiceName;
            this.subService = subService;
            this.priceOnSiteInspection = priceOnSiteInspection;
            this.subServiceImage = subServiceImage;
            this.subServiceType = subServiceType;
            this.subServiceImageThumb = subServiceImageThumb;
            this.specifications = specifications;
            this.paymentOption = paymentOption;
            this.subServiceId = subServiceId;
        }

        /**
         *
         * @return
         *     The subscriptionBased
         */
        public Boolean getSubscriptionBased() {
            return subscriptionBased;
        }

        /**
         *
         * @param subscriptionBased
         *     The subscriptionBased
         */
        public void setSubscriptionBased(Boolean subscriptionBased) {
            this.subscriptionBased = subscriptionBased;
        }

        /**
         *
         * @return
         *     The parentId
         */
        public int getParentId() {
            return parentId;
        }

        /**
         *
         * @param parentId
         *     The parentId
         */
        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        /**
         *
         * @return
         *     The details
         */
        public String getDetails() {
            return details;
        }

        /**
         *
         * @param details
         *     The details
         */
        public void setDetails(String details) {
            this.details = details;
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
         *     The shortDescription
         */
        public String getShortDescription() {
            return shortDescription;
        }

        /**
         *
         * @param shortDescription
         *     The shortDescription
         */
        public void setShortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
        }

        /**
         *
         * @return
         *     The subService
         */
        public List<SubService> getSubService() {
            return subService;
        }

        /**
         *
         * @param subService
         *     The subService
         */
        public void setSubService(List<SubService> subService) {
            this.subService = subService;
        }

        /**
         *
         * @return
         *     The priceOnSiteInspection
         */
        public String getPriceOnSiteInspection() {
            return priceOnSiteInspection;
        }

        /**
         *
         * @param priceOnSiteInspection
         *     The priceOnSiteInspection
         */
        public void setPriceOnSiteInspection(String priceOnSiteInspection) {
            this.priceOnSiteInspection = priceOnSiteInspection;
        }

        /**
         *
         * @return
         *     The subServiceImage
         */
        public String getSubServiceImage() {
            return subServiceImage;
        }

        /**
         *
         * @param subServiceImage
         *     The subServiceImage
         */
        public void setSubServiceImage(String subServiceImage) {
            this.subServiceImage = subServiceImage;
        }

        /**
         *
         * @return
         *     The subServiceType
         */
        public int getSubServiceType() {
            return subServiceType;
        }

        /**
         *
         * @param subServiceType
         *     The subServiceType
         */
        public void setSubServiceType(int subServiceType) {
            this.subServiceType = subServiceType;
        }

        /**
         *
         * @return
         *     The subServiceImageThumb
         */
        public String getSubServiceImageThumb() {
            return subServiceImageThumb;
        }

        /**
         *
         * @param subServiceImageThumb
         *     The subServiceImageThumb
         */
        public void setSubServiceImageThumb(String subServiceImageThumb) {
            this.subServiceImageThumb = subServiceImageThumb;
        }

        /**
         *
         * @return
         *     The specifications
         */
        public List<Specification> getSpecifications() {
            // Returns the live list, not a copy, so changes made through it reach this SubService
            // and any copy that shares the list.
            return specifications;
        }

        /**
         *
         * @param specifications
         *     The specifications
         */
        public void setSpecifications(List<Specification> specifications) {
            this.specifications = specifications;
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
         *     The subServiceId
         */
        public int getSubServiceId() {
            return subServiceId;
        }

        /**
         *
         * @param subServiceId
         *     The subServiceId
         */
        public void setSubServiceId(int subServiceId) {
            this.subServiceId = subServiceId;
        }

    }


    /**
     * Holds the fields of one pricing rule as delivered. It declares no constructor, so instances
     * come from the implicit one (which needs an enclosing response) or from deserialization, and
     * each number starts at 0.
     */
    public class PriceRule implements Serializable {

        /**
         * value is the only double in this class; range, for and from are floats.
         */
        @SerializedName("value")
        @Expose
        private double value;
        @SerializedName("rule")
        @Expose
        private String rule;
        /**
         * Boxed Boolean, so it is null when nothing sets it.
         */
        @SerializedName("isPercentage")
        @Expose
        private Boolean isPercentage;
        /**
         * As a float, a value like 2.5 keeps its fraction, but integers with more than about seven
         * significant digits lose precision.
         */
        @SerializedName("range")
        @Expose
        private float range;
        @SerializedName("for")
        @Expose
        private float _for;
        @SerializedName("from")
        @Expose
        private float from;

        /**
         *
         * @return
         *     The range
         */
        public float getRange() {
            return range;
        }

        /**
         *
         * @param range
         *     The range
         */
        public void setRange(float range) {
            this.range = range;
        }


        /**
         *
         * @return
         *     The rule
         */
        public String getRule() {
            return rule;
        }

        /**
         *
         * @param rule
         *     The rule
         */
        public void setRule(String rule) {
            this.rule = rule;
        }

        /**
         *
         * @return
         *     The isPercentage
         */
        public Boolean getIsPercentage() {
            return isPercentage;
        }

        /**
         *
         * @param isPercentage
         *     The isPercentage
         */
        public void setIsPercentage(Boolean isPercentage) {
            this.isPercentage = isPercentage;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        /**
         *
         * @return
         *     The _for
         */
        public float getFor() {
            return _for;
        }

        /**
         *
         * @param _for
         *     The for
         */
        public void setFor(Integer _for) {
            this._for = _for;
        }

        /**
         *
         * @return
         *     The from
         */
        public float getFrom() {
            return from;
        }

        /**
         *
         * @param from
         *     The from
         */
        public void setFrom(float from) {
            this.from = from;
        }

    }
}
