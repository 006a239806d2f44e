/*
 * Carries paging and filter values for a service category request, which Gson writes as the
 * integer keys limit, pageNo, serviceId and cityId. The no-arg constructor leaves all four at 0,
 * and the four-argument constructor fills them in declaration order.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryAndSubcategoryRequest {

    @SerializedName("limit")
    @Expose
    private int limit;
    @SerializedName("pageNo")
    @Expose
    private int pageNo;
    @SerializedName("serviceId")
    @Expose
    private int serviceId;

    /**
     * Has no getter or setter, so outside Gson it can only be set through the four-argument
     * constructor.
     */
    @SerializedName("cityId")
    @Expose
    private int cityId;

    /**
     * No args constructor for use in serialization
     * 
     */
    public CategoryAndSubcategoryRequest() {
    }

    /**
     * All four parameters are int and taken by position, so swapping serviceId and cityId at a
     * call site still compiles.
     */
    public CategoryAndSubcategoryRequest(int limit, int pageNo, int serviceId, int cityId) {
        this.limit = limit;
        this.pageNo = pageNo;
        this.serviceId = serviceId;
        this.cityId = cityId;
    }

    /**
     * 
     * @return
     *     The limit
     */
    public int getLimit() {
        return limit;
    }

    /**
     * 
     * @param limit
     *     The limit
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 
     * @return
     *     The pageNo
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * 
     * @param pageNo
     *     The pageNo
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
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

}
