/*
 * Keeps a single ServiceBookingRequest in SharedPreferences as Gson JSON under one key, so a
 * booking can be filled in across screens and read back. Saving replaces the previous copy, and
 * clearing removes it.
 */
package com.garrelix.udscustomer.utils;

import android.content.SharedPreferences;

import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.google.gson.Gson;

public class BookingRequestUtil {

    public static final String BOOKING_REQUEST = "ServiceBookingRequest";

    public static void saveRequest(SharedPreferences preferences, ServiceBookingRequest bookingRequest) {

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(bookingRequest);
        editor.putString(BOOKING_REQUEST, json);
        editor.commit();
    }

    public static ServiceBookingRequest getRequest(SharedPreferences preferences) {
        Gson gson = new Gson();
        String json = preferences.getString(BOOKING_REQUEST, "");
        ServiceBookingRequest bookingRequest;
        // When nothing is stored, returns a new empty request instead of null, so callers can
        // always set fields on the result.
        if (json == null || json.equals("")) {
            bookingRequest = new ServiceBookingRequest();
        } else {
            bookingRequest = gson.fromJson(json, ServiceBookingRequest.class);
        }
        return bookingRequest;
    }

    public static void clearBookingRequest(SharedPreferences preferences) {
        // Removes only the booking key; other preferences in the same file stay.
        preferences.edit().remove(BOOKING_REQUEST).commit();

    }
}
