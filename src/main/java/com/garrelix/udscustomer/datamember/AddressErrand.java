/*
 * An immutable errand point: the address text with its coordinates, plus a door number and
 * landmark. All values are set once in the constructor and there are no setters, so changing a
 * point means building a new one.
 */
package com.garrelix.udscustomer.datamember;

/**
 * A pickup or drop point of an errand, chosen on the map and kept in Constants.
 */
public class AddressErrand {

    private String address;
    private double latitude;
    private double longitude;
    private String doorNo;
    private String landMark;

    /**
     * Coordinates are stored exactly as given, with no range check.
     */
    public AddressErrand(String address, double latitude, double longitude, String doorNo, String landMark) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.doorNo = doorNo;
        this.landMark = landMark;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public String getLandMark() {
        return landMark;
    }
}
