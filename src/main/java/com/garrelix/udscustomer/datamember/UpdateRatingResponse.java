package com.garrelix.udscustomer.datamember;

/**
 * Reply of updateRating; only the HTTP status is checked.
 */
public class UpdateRatingResponse {
}
