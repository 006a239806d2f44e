/*
 * Groups one find-provider request context (user id, service, coordinates, time window) with a
 * list of providers. Each provider is a String-to-String map, so its keys are not fixed by any
 * type. All fields are public Strings or the list, and no constructor is declared, so everything
 * starts null.
 */
package com.garrelix.udscustomer.datamember;

import java.util.ArrayList;
import java.util.HashMap;

public class GetFindProviderData
{
        public String umid;
        public String serviceId;
        public String serviceName;
        /**
         * Coordinates are stored as Strings and are never parsed here; umLogitude keeps that
         * spelling in both its field and its accessors.
         */
        public String umLatitude;
        public String umLogitude;
        /**
         * Each entry is a loose map of text values; readers must know the keys they expect and
         * handle missing ones, since map.get returns null for absent keys.
         */
        public ArrayList< HashMap< String, String > > providers;
        /**
         * startTime, leadTime and endTime are plain Strings with no ordering or format check
         * between them.
         */
        public String startTime;
        public String leadTime;
        public String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getLeadTime() {
            return leadTime;
        }

        public void setLeadTime(String leadTime) {
            this.leadTime = leadTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUmid() {
            return umid;
        }

        public void setUmid(String umid) {
            this.umid = umid;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getUmLatitude() {
            return umLatitude;
        }

        public void setUmLatitude(String umLatitude) {
            this.umLatitude = umLatitude;
        }

        public String getUmLogitude() {
            return umLogitude;
        }

        public void setUmLogitude(String umLogitude) {
            this.umLogitude = umLogitude;
        }

        /**
         * Returns the stored list itself; adding to it changes this object's state.
         */
        public ArrayList<HashMap<String, String>> getProviders() {
            return providers;
        }

        public void setProviders(ArrayList<HashMap<String, String>> providers) {
            this.providers = providers;
        }


}
