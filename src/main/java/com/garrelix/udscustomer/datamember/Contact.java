package com.garrelix.udscustomer.datamember;

/**
 * One phone contact offered for a friend referral. The phone is sent as the contacts app holds
 * it.
 */
public class Contact {

    private String name;
    private String phone;

    public Contact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
