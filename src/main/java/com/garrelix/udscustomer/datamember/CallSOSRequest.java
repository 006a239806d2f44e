/*
 * Holds a customer number, an item id and an optional SOS number for a Gson-built request body.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallSOSRequest {

    @SerializedName("customerNo")
    @Expose
    private String customerNo;
    @SerializedName("itemId")
    @Expose
    private String itemId;
    @SerializedName("sosNo")
    @Expose
    private String sosNo;

    public CallSOSRequest(String customerNo, String itemId, String sosNo) {
        super();
        this.customerNo = customerNo;
        this.itemId = itemId;
        this.sosNo = sosNo;
    }

    /**
     * Leaves sosNo null, and default Gson omits it from the JSON. sosNo has no getter or setter,
     * so the three-argument constructor is the only way this class sets it.
     */
    public CallSOSRequest(String customerNo, String itemId) {
        super();
        this.customerNo = customerNo;
        this.itemId = itemId;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

}
