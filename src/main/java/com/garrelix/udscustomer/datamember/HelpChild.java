/*
 * Holds the single name of one help item.
 */
package com.garrelix.udscustomer.datamember;

public class HelpChild {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
