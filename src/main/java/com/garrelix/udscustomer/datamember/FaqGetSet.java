/*
 * Holds one text value in a package-private field, reached through a getter and a setter, and is
 * Serializable.
 */
package com.garrelix.udscustomer.datamember;

import java.io.Serializable;

public class FaqGetSet implements Serializable {
    String tv_notification;

    public String getTv_notification() {
        return tv_notification;
    }

    public void setTv_notification(String tv_notification) {
        this.tv_notification = tv_notification;
    }
}
