/*
 * Models a priced estimate as exchanged in JSON: header fields for who estimated, assigned and
 * approved it, discount figures, the amount the customer pays, status and dates, plus a list of
 * EstimateLineItem rows. Amounts and line totals are stored exactly as received. Nothing here adds
 * up line items or applies the discount, so any total comes from the sender. Ids are mostly
 * primitive long and read as 0 when missing, and dates stay as unparsed strings. Both classes
 * implement Serializable, so a whole estimate with its rows can go through Java serialization.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EstimateResponse implements Serializable {

    /**
     * approvedBy, esitmatedBy and assignedTo are primitive longs, so an absent or null key leaves
     * 0, which cannot be told apart from an id of 0.
     */
    @SerializedName("approvedBy")
    @Expose
    private long approvedBy;
    @SerializedName("cityId")
    @Expose
    private long cityId;
    @SerializedName("esitmatedBy")
    @Expose
    private long esitmatedBy;
    @SerializedName("assignedTo")
    @Expose
    private long assignedTo;
    /**
     * discountPercentage and discountAmount are two separate doubles. Neither is computed from the
     * other or from estimatAmount here, so a caller who changes one must set the other to keep
     * them in step.
     */
    @SerializedName("discountPercentage")
    @Expose
    private double discountPercentage;
    @SerializedName("discountAmount")
    @Expose
    private double discountAmount;
    @SerializedName("estimatAmount")
    @Expose
    private double estimatAmount;
    /**
     * Starts null, not as an empty list, so a reply without estimateLineItem leaves null and code
     * that iterates it must check first. When the key is present, Gson fills a list of
     * EstimateLineItem instances.
     */
    @SerializedName("estimateLineItem")
    @Expose
    private List<EstimateLineItem> estimateLineItem = null;
    @SerializedName("estimateId")
    @Expose
    private long estimateId;
    @SerializedName("customerId")
    @Expose
    private long customerId;
    @SerializedName("originalBookingId")
    @Expose
    private long originalBookingId;
    /**
     * Kept as the raw string; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    private String createdBy;
    @SerializedName("serviceId")
    @Expose
    private long serviceId;

    @SerializedName("serviceName")
    @Expose
    private String serviceName;

    /**
     * The annotation fixes the JSON key as isEdited, and Gson reads the field directly. The
     * bean-style accessor names isEdited() and setEdited() therefore do not affect the wire
     * format.
     */
    @SerializedName("isEdited")
    @Expose
    private boolean isEdited;
    /**
     * Dates are held as strings exactly as sent; any parsing or comparison happens in the caller.
     */
    @SerializedName("estimateDate")
    @Expose
    private String estimateDate;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("lastModifiedDate")
    @Expose
    private String lastModifiedDate;

    /**
     * Stored as received and not derived. With discountAmount 50 on an estimatAmount of 500,
     * nothing here works out 450; the value is whatever the sender put in toBePaidByCustomer.
     */
    @SerializedName("toBePaidByCustomer")
    @Expose
    private double toBePaidByCustomer;

    @SerializedName("lastModifiedBy")
    @Expose
    private String lastModifiedBy;


    public double getToBePaidByCustomer() {
        return toBePaidByCustomer;
    }

    public void setToBePaidByCustomer(double toBePaidByCustomer) {
        this.toBePaidByCustomer = toBePaidByCustomer;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public long getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(long approvedBy) {
        this.approvedBy = approvedBy;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getEsitmatedBy() {
        return esitmatedBy;
    }

    public void setEsitmatedBy(long esitmatedBy) {
        this.esitmatedBy = esitmatedBy;
    }

    public long getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(long assignedTo) {
        this.assignedTo = assignedTo;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public double getEstimatAmount() {
        return estimatAmount;
    }

    public void setEstimatAmount(double estimatAmount) {
        this.estimatAmount = estimatAmount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this estimate.
     */
    public List<EstimateLineItem> getEstimateLineItem() {
        return estimateLineItem;
    }

    /**
     * Stores the passed list by reference, without copying it.
     */
    public void setEstimateLineItem(List<EstimateLineItem> estimateLineItem) {
        this.estimateLineItem = estimateLineItem;
    }

    public long getEstimateId() {
        return estimateId;
    }

    public void setEstimateId(long estimateId) {
        this.estimateId = estimateId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getOriginalBookingId() {
        return originalBookingId;
    }

    public void setOriginalBookingId(long originalBookingId) {
        this.originalBookingId = originalBookingId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public boolean isEdited() {
        return isEdited;
    }

    /**
     * Sets the field behind the isEdited key. The separate isEstimateEdited flag in
     * EstimatedApprovalRequest is not touched by this.
     */
    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public String getEstimateDate() {
        return estimateDate;
    }

    public void setEstimateDate(String estimateDate) {
        this.estimateDate = estimateDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * One row of the estimate, read from each element of estimateLineItem. It keeps its own
     * serviceId, serviceName and date fields, stored independently of the header's.
     */
    public class EstimateLineItem implements Serializable {

        @SerializedName("estimateLineItemId")
        @Expose
        private long estimateLineItemId;

        @SerializedName("specificationId")
        @Expose
        private long specificationId;
        @SerializedName("serviceId")
        @Expose
        private long serviceId;

        @SerializedName("serviceName")
        @Expose
        private String serviceName;

        @SerializedName("specificationName")
        @Expose
        private String specificationName;
        @SerializedName("materialName")
        @Expose
        private String materialName;
        @SerializedName("uom")
        @Expose
        private String uom;
        @SerializedName("materialId")
        @Expose
        private long materialId;
        /**
         * A whole-number long, so Gson rejects a fractional JSON value such as 2.5 with an
         * exception. unitPrice and totalPrice are doubles.
         */
        @SerializedName("quantity")
        @Expose
        private long quantity;
        @SerializedName("unitPrice")
        @Expose
        private double unitPrice;
        /**
         * Stored as sent, not derived. A row with quantity 3 and unitPrice 100.0 keeps whatever
         * totalPrice the JSON gave, and changing quantity later does not update it.
         */
        @SerializedName("totalPrice")
        @Expose
        private double totalPrice;
        /**
         * The only boxed id in a row. A row with no resource keeps null here, while materialId and
         * specificationId fall back to 0.
         */
        @SerializedName("resourceId")
        @Expose
        private Long resourceId;
        @SerializedName("resourceName")
        @Expose
        private String resourceName;
        @SerializedName("estimateDate")
        @Expose
        private String estimateDate;
        @SerializedName("createdBy")
        @Expose
        private String createdBy;
        @SerializedName("createdDate")
        @Expose
        private String createdDate;
        @SerializedName("lastModifiedBy")
        @Expose
        private String lastModifiedBy;
        @SerializedName("lastModifiedDate")
        @Expose
        private String lastModifiedDate;

        /**
         * A free string; nothing here restricts its values or ties it to which of materialId,
         * resourceId or specificationId is set.
         */
        @SerializedName("lineItemType")
        @Expose
        private String lineItemType;

        public long getSpecificationId() {
            return specificationId;
        }

        public void setSpecificationId(long specificationId) {
            this.specificationId = specificationId;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public long getQuantity() {
            return quantity;
        }

        public void setQuantity(long quantity) {
            this.quantity = quantity;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getLastModifiedBy() {
            return lastModifiedBy;
        }

        public void setLastModifiedBy(String lastModifiedBy) {
            this.lastModifiedBy = lastModifiedBy;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public long getEstimateLineItemId() {
            return estimateLineItemId;
        }

        public void setEstimateLineItemId(long estimateLineItemId) {
            this.estimateLineItemId = estimateLineItemId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getUom() {
            return uom;
        }

        public void setUom(String uom) {
            this.uom = uom;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public long getServiceId() {
            return serviceId;
        }

        public void setServiceId(long serviceId) {
            this.serviceId = serviceId;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }


        public Long getResourceId() {
            return resourceId;
        }

        public void setResourceId(Long resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getEstimateDate() {
            return estimateDate;
        }

        public void setEstimateDate(String estimateDate) {
            this.estimateDate = estimateDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getLastModifiedDate() {
            return lastModifiedDate;
        }

        public void setLastModifiedDate(String lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public String getLineItemType() {
            return lineItemType;
        }

        public void setLineItemType(String lineItemType) {
            this.lineItemType = lineItemType;
        }
    }
}
