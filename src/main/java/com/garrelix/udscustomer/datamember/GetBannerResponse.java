package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tap opens url when it is set, else the category serviceId when it is above 0.
 */
public class GetBannerResponse {

    @SerializedName("bannerImageName")
    @Expose
    private String bannerImageName;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("serviceId")
    @Expose
    private int serviceId;

    public String getBannerImageName() {
        return bannerImageName;
    }

    public String getUrl() {
        return url;
    }

    public int getServiceId() {
        return serviceId;
    }
}
