package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the free slots of the given services at an address on a date. type "bookNow" asks for
 * today's first slot. A Services list travels in Intents and Bundles, so both classes are
 * Serializable; Services is an inner class, built as request.new Services().
 */
public class GetAvailableTimeSlotsRequest implements Serializable {

    @SerializedName("services")
    @Expose
    private ArrayList<Services> services;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("zipCode")
    @Expose
    private String zipCode;
    @SerializedName("type")
    @Expose
    private String type;

    public GetAvailableTimeSlotsRequest() {
    }

    public GetAvailableTimeSlotsRequest(ArrayList<Services> services, String longitude, String latitude, String date, String zipCode) {
        this.services = services;
        this.longitude = longitude;
        this.latitude = latitude;
        this.date = date;
        this.zipCode = zipCode;
    }

    public GetAvailableTimeSlotsRequest(ArrayList<Services> services, String longitude, String latitude, String date, String zipCode, String type) {
        this(services, longitude, latitude, date, zipCode);
        this.type = type;
    }

    public class Services implements Serializable {

        @SerializedName("serviceId")
        @Expose
        private Long serviceId;
        @SerializedName("subserviceId")
        @Expose
        private List<Long> subserviceId;

        public void setServiceId(Long serviceId) {
            this.serviceId = serviceId;
        }

        public void setSubserviceId(List<Long> subserviceId) {
            this.subserviceId = subserviceId;
        }
    }
}
