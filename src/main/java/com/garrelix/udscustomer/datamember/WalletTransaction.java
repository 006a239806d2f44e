/*
 * Describes one wallet movement from the transactions array of a wallet payload: when it happened,
 * two type strings, the amount, and the booking, line item and coupon it relates to. Gson fills
 * the fields by their @SerializedName keys, and the class itself only stores and returns them.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletTransaction{
    @Expose
    @SerializedName("transactionDate")
    private String transactionDate;

    /**
     * transactionType and walletTransactionType are read from separate keys and kept as free text;
     * nothing here limits their values.
     */
    @Expose
    @SerializedName("transactionType")
    private String transactionType;

    @Expose
    @SerializedName("walletTransactionType")
    private String walletTransactionType;

    /**
     * Ids are primitive longs, so an absent or null key leaves 0, and a transaction without a
     * booking or coupon reports 0 rather than null.
     */
    @Expose
    @SerializedName("bookingID")
    private long bookingID;

    @Expose
    @SerializedName("bookingLineItemID")
    private long bookingLineItemID;

    @Expose
    @SerializedName("TransactionId")
    private long TransactionId;

    /**
     * Stored as a double, so amounts such as 0.1 are binary approximations, and sums over many
     * entries may need rounding before display.
     */
    @Expose
    @SerializedName("transactionAmount")
    private double transactionAmount;

    @Expose
    @SerializedName("couponID")
    private long couponID;

    @Expose
    @SerializedName("couponCode")
    private String couponCode;

    public long getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(long transactionId) {
        TransactionId = transactionId;
    }

    public long getBookingID() {
        return bookingID;
    }

    public void setBookingID(long bookingID) {
        this.bookingID = bookingID;
    }

    public long getBookingLineItemID() {
        return bookingLineItemID;
    }

    public void setBookingLineItemID(long bookingLineItemID) {
        this.bookingLineItemID = bookingLineItemID;
    }

    public long getCouponID() {
        return couponID;
    }

    public void setCouponID(long couponID) {
        this.couponID = couponID;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getWalletTransactionType() {
        return walletTransactionType;
    }

    public void setWalletTransactionType(String walletTransactionType) {
        this.walletTransactionType = walletTransactionType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Arguments put the four ids first, then the amount, then the four strings, which differs from
     * the field order; the snake_case parameter names do not change the JSON keys.
     */
    public WalletTransaction(long transactionId, long booking_id, long booking_line_item_id, long couponId, double transactionAmount, String transactionDate, String transactionType, String walletTransactionType, String couponCode) {
        TransactionId = transactionId;
        this.bookingID = booking_id;
        this.bookingLineItemID = booking_line_item_id;
        this.couponID = couponId;
        this.transactionAmount = transactionAmount;
        this.transactionDate = transactionDate;
        this.transactionType = transactionType;
        this.walletTransactionType = walletTransactionType;
        this.couponCode = couponCode;
    }

    /**
     * No-argument form for when Gson or a caller fills the fields through setters; ids and amount
     * start at 0 and strings at null.
     */
    public WalletTransaction(){

    }
}
