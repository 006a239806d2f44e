package com.garrelix.udscustomer.listener;

import com.garrelix.udscustomer.datamember.DbStorage;

/**
 * Told by the cart rows when an entry changes, with the updated entry.
 */
public interface OnCartListener {

    void OnCartListener(DbStorage dbStorage);
}
