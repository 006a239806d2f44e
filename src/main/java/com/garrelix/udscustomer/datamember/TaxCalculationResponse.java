/*
 * Carries a price breakdown that Gson parses from JSON: CGST and SGST amounts with their
 * percentages, service tax, pre-tax and final cost, discount, cashback, wallet deduction, night
 * and weekend rates and surcharges, and flags for wallet use and estimates. @SerializedName binds
 * each field to a JSON key, and @Expose matters only when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Every field is boxed, so a key missing from the payload
 * leaves its field null, and callers must check for null before unboxing. Values are stored as
 * given; nothing here computes them or checks that the parts add up to a total.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization needs no extra code here because every field is a Double or a Boolean, and
 * both of those types are Serializable.
 */
public class TaxCalculationResponse implements Serializable {

    @SerializedName("CGST")
    @Expose
    private Double cGST;
    @SerializedName("CGSTPercentage")
    @Expose
    private Double cGSTPercentage;
    @SerializedName("SGST")
    @Expose
    private Double sGST;
    @SerializedName("SGSTPercentage")
    @Expose
    private Double sGSTPercentage;
    @SerializedName("bookingQuote")
    @Expose
    private Double bookingQuote;
    @SerializedName("cashBackAmount")
    @Expose
    private Double cashBackAmount;
    /**
     * The mapping is crossed: the JSON key cost fills the field named totalCost, so getTotalCost
     * returns the payload's cost value.
     */
    @SerializedName("cost")
    @Expose
    private Double totalCost;
    @SerializedName("costBeforeTax")
    @Expose
    private Double costBeforeTax;
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("nightRate")
    @Expose
    private Double nightRate;
    @SerializedName("nightTimeCharges")
    @Expose
    private Double nightTimeCharges;
    @SerializedName("savingsInPercentage")
    @Expose
    private Double savingsInPercentage;
    @SerializedName("serviceTax")
    @Expose
    private Double serviceTax;
    @SerializedName("serviceTaxPercentage")
    @Expose
    private Double serviceTaxPercentage;
    /**
     * The JSON key totalCost fills the field named cost, so getCost returns the payload's
     * totalCost value; keep this pairing in mind when renaming either the field or the key.
     */
    @SerializedName("totalCost")
    @Expose
    private Double cost;
    @SerializedName("walletDeduction")
    @Expose
    private Double walletDeduction;
    @SerializedName("weekendCharges")
    @Expose
    private Double weekendCharges;
    @SerializedName("weekendRate")
    @Expose
    private Double weekendRate;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent, so testing it
     * directly in an if throws NullPointerException when it is null.
     */
    @SerializedName("isWalletApplied")
    @Expose
    private Boolean isWalletApplied;

    /**
     * Follows the same three-state rule as isWalletApplied: true, false, or null when the payload
     * omits isEstimate.
     */
    @SerializedName("isEstimate")
    @Expose
    private Boolean isEstimate;

    /**
     * No-argument constructor used for deserialization; every field starts null until Gson or the
     * setters fill it.
     */
    public TaxCalculationResponse() {}

    /**
     * Takes primitives, which are autoboxed, so none of these eleven fields is null afterwards,
     * while bookingQuote, cashBackAmount, nightRate, nightTimeCharges, walletDeduction,
     * weekendCharges, weekendRate and both flags stay null. The cost argument lands in the field
     * read from JSON totalCost, and totalCost lands in the one read from JSON cost.
     */
    public TaxCalculationResponse(double SGST, double cost, double costBeforeTax, double serviceTax, double savingsInPercentage, double discount, double CGST, double CGSTPercentage, double SGSTPercentage, double totalCost, double serviceTaxPercentage) {
        this.sGST = SGST;
        this.cost = cost;
        this.costBeforeTax = costBeforeTax;
        this.serviceTax = serviceTax;
        this.savingsInPercentage = savingsInPercentage;
        this.discount = discount;
        this.cGST = CGST;
        this.cGSTPercentage = CGSTPercentage;
        this.sGSTPercentage = SGSTPercentage;
        this.totalCost = totalCost;
        this.serviceTaxPercentage = serviceTaxPercentage;
    }

    /**
     * Sets all eighteen Double fields from boxed arguments, any of which may be null; the two
     * Boolean flags are not parameters and stay null until their setters run. As in the other
     * constructor, cost goes to the field serialized as totalCost, and totalCost goes to the one
     * serialized as cost.
     */
    public TaxCalculationResponse(Double cGST, Double cGSTPercentage, Double sGST, Double sGSTPercentage, Double bookingQuote, Double cashBackAmount, Double cost, Double costBeforeTax, Double discount, Double nightRate, Double nightTimeCharges, Double savingsInPercentage, Double serviceTax, Double serviceTaxPercentage, Double totalCost, Double walletDeduction, Double weekendCharges, Double weekendRate) {
        this.cGST = cGST;
        this.cGSTPercentage = cGSTPercentage;
        this.sGST = sGST;
        this.sGSTPercentage = sGSTPercentage;
        this.bookingQuote = bookingQuote;
        this.cashBackAmount = cashBackAmount;
        this.cost = cost;
        this.costBeforeTax = costBeforeTax;
        this.discount = discount;
        this.nightRate = nightRate;
        this.nightTimeCharges = nightTimeCharges;
        this.savingsInPercentage = savingsInPercentage;
        this.serviceTax = serviceTax;
        this.serviceTaxPercentage = serviceTaxPercentage;
        this.totalCost = totalCost;
        this.walletDeduction = walletDeduction;
        this.weekendCharges = weekendCharges;
        this.weekendRate = weekendRate;
    }

    /**
     * Returns the boxed value or null; assigning the result straight to a double throws
     * NullPointerException when the key was absent.
     */
    public Double getCGST() {
        return cGST;
    }

    public void setCGST(Double cGST) {
        this.cGST = cGST;
    }

    public Double getCGSTPercentage() {
        return cGSTPercentage;
    }

    public void setCGSTPercentage(Double cGSTPercentage) {
        this.cGSTPercentage = cGSTPercentage;
    }

    public Double getSGST() {
        return sGST;
    }

    public void setSGST(Double sGST) {
        this.sGST = sGST;
    }

    public Double getSGSTPercentage() {
        return sGSTPercentage;
    }

    public void setSGSTPercentage(Double sGSTPercentage) {
        this.sGSTPercentage = sGSTPercentage;
    }

    public Double getBookingQuote() {
        return bookingQuote;
    }

    public void setBookingQuote(Double bookingQuote) {
        this.bookingQuote = bookingQuote;
    }

    public Double getCashBackAmount() {
        return cashBackAmount;
    }

    public void setCashBackAmount(Double cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Double getCostBeforeTax() {
        return costBeforeTax;
    }

    public void setCostBeforeTax(Double costBeforeTax) {
        this.costBeforeTax = costBeforeTax;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getNightRate() {
        return nightRate;
    }

    public void setNightRate(Double nightRate) {
        this.nightRate = nightRate;
    }

    public Double getNightTimeCharges() {
        return nightTimeCharges;
    }

    public void setNightTimeCharges(Double nightTimeCharges) {
        this.nightTimeCharges = nightTimeCharges;
    }

    public Double getSavingsInPercentage() {
        return savingsInPercentage;
    }

    public void setSavingsInPercentage(Double savingsInPercentage) {
        this.savingsInPercentage = savingsInPercentage;
    }

    public Double getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(Double serviceTax) {
        this.serviceTax = serviceTax;
    }

    public Double getServiceTaxPercentage() {
        return serviceTaxPercentage;
    }

    public void setServiceTaxPercentage(Double serviceTaxPercentage) {
        this.serviceTaxPercentage = serviceTaxPercentage;
    }

    public Double getTotalCost() {
        return totalCost;
    }


    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public Double getWalletDeduction() {
        return walletDeduction;
    }

    public void setWalletDeduction(Double walletDeduction) {
        this.walletDeduction = walletDeduction;
    }

    public Double getWeekendCharges() {
        return weekendCharges;
    }

    public void setWeekendCharges(Double weekendCharges) {
        this.weekendCharges = weekendCharges;
    }

    public Double getWeekendRate() {
        return weekendRate;
    }

    public void setWeekendRate(Double weekendRate) {
        this.weekendRate = weekendRate;
    }

    /**
     * The getter drops the is prefix that the field carries, and it returns null when the payload
     * omitted isWalletApplied.
     */
    public Boolean getWalletApplied() {
        return isWalletApplied;
    }

    public void setWalletApplied(Boolean walletApplied) {
        isWalletApplied = walletApplied;
    }

    public Boolean getEstimate() {
        return isEstimate;
    }

    public void setEstimate(Boolean estimate) {
        isEstimate = estimate;
    }
}
