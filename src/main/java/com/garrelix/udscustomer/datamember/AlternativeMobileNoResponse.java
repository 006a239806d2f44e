package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getAlternativeMobile: the alternative numbers the customer gave before, read by
 * OrderSummary.
 */
public class AlternativeMobileNoResponse {

    @SerializedName("alternativeContactNumbers")
    @Expose
    private ArrayList<String> alternativeContactNumbers;

    public ArrayList<String> getAlternativeContactNumbers() {
        return alternativeContactNumbers;
    }
}
