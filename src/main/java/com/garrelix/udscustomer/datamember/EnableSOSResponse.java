/*
 * Parses a reply made of a status flag and a nested Result holding an item id, a number string and
 * a verification flag. When an object is built through its constructor, the field initializers
 * give defaults: status false, a fresh Result and isSosVerify true. Gson leaves a field untouched
 * when its key is missing.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnableSOSResponse {

    @SerializedName("result")
    @Expose
    private Result result = new Result();
    @SerializedName("status")
    @Expose
    private Boolean status = false;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public class Result {

        @SerializedName("itemId")
        @Expose
        private long itemId;
        @SerializedName("sosNo")
        @Expose
        private String sosNo;
        @SerializedName("isSosVerify")
        @Expose
        private Boolean isSosVerify = true;



        public String getSosNo() {
            return sosNo;
        }

        public void setSosNo(String sosNo) {
            this.sosNo = sosNo;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public Boolean getIsSosVerify() {
            return isSosVerify;
        }

        public void setIsSosVerify(Boolean isSosVerify) {
            this.isSosVerify = isSosVerify;
        }

    }
}
