/*
 * Holds a help group's name together with the list of HelpChild items shown under it.
 */
package com.garrelix.udscustomer.datamember;

import java.util.ArrayList;

public class HelpGroup {
    private String Name;
    private ArrayList<HelpChild> Items;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns the stored list itself, which stays null until setItems is called.
     */
    public ArrayList<HelpChild> getItems() {
        return Items;
    }

    public void setItems(ArrayList<HelpChild> items) {
        Items = items;
    }
}
