/*
 * One city choice: an integer id and a display name.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCityResponse {

    /**
     * A primitive int, so a missing key gives 0 rather than null.
     */
    @SerializedName("cityId")
    @Expose
    private int cityId;
    @SerializedName("cityName")
    @Expose
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
