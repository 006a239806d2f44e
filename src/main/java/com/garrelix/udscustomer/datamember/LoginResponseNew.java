/*
 * Maps a reply with a success flag and a nested result that holds an SOS number, a message and the
 * cost breakdown. Each amount is a string.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the SOS and reschedule calls. The amounts in result are text, and "0" hides a row.
 */
public class LoginResponseNew {

    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Gson leaves this null when the reply has no result key, so check it before calling its
     * getters.
     */
    @SerializedName("result")
    @Expose
    private Result result;

    public boolean getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public class Result {

        @SerializedName("sosNo")
        @Expose
        private String sosNo;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * The JSON key is spelled orginalOldCost; renaming the field is harmless, but the
         * SerializedName must stay as it is.
         */
        @SerializedName("orginalOldCost")
        @Expose
        private String orginalOldCost;
        /**
         * Kept as text, so any sum or comparison needs parsing first, and null means the key was
         * absent.
         */
        @SerializedName("totalCost")
        @Expose
        private String totalCost;
        @SerializedName("discount")
        @Expose
        private String discount;
        @SerializedName("weekendCharges")
        @Expose
        private String weekendCharges;
        @SerializedName("nightTimeCharges")
        @Expose
        private String nightTimeCharges;

        public String getSosNo() {
            return sosNo;
        }

        public String getMessage() {
            return message;
        }

        public String getOrginalOldCost() {
            return orginalOldCost;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public String getDiscount() {
            return discount;
        }

        public String getWeekendCharges() {
            return weekendCharges;
        }

        public String getNightTimeCharges() {
            return nightTimeCharges;
        }
    }
}
