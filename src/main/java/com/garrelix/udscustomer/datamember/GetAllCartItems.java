/*
 * Reply listing the user's cart; it reuses the Cart type from CartSaveOrUpdateRequest, so saved
 * and fetched items share one shape.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAllCartItems {

    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Null, not empty, when the reply has no cartList key.
     */
    @SerializedName("cartList")
    @Expose
    private ArrayList<CartSaveOrUpdateRequest.Cart> cartList;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<CartSaveOrUpdateRequest.Cart> getCartList() {
        return cartList;
    }
}
