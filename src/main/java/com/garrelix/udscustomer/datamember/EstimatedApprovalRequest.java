/*
 * Wraps an estimate with an approval flag. Without Gson annotations, its JSON keys follow the
 * field names. isEstimateEdited starts false, because the constructor sets only estimate and
 * isApproved.
 */
package com.garrelix.udscustomer.datamember;

public class EstimatedApprovalRequest {

    private EstimateResponse estimate;
    private Boolean isApproved;
    private Boolean isEstimateEdited = false;

    public EstimatedApprovalRequest(EstimateResponse estimate, Boolean isApproved) {
        this.estimate = estimate;
        this.isApproved = isApproved;
    }

    public EstimateResponse getEstimate() {
        return estimate;
    }

    public void setEstimate(EstimateResponse estimate) {
        this.estimate = estimate;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public Boolean getIsEstimateEdited() {
        return isEstimateEdited;
    }

    public void setIsEstimateEdited(Boolean estimateEdited) {
        isEstimateEdited = estimateEdited;
    }
}
