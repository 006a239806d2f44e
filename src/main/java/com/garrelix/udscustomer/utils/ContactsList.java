package com.garrelix.udscustomer.utils;

import com.garrelix.udscustomer.datamember.Contact;

import java.util.ArrayList;

/**
 * A list of device contacts; starts empty.
 */
public class ContactsList {

    public ArrayList<Contact> contactArrayList = new ArrayList<>();
}
