package com.garrelix.udscustomer.listener;

import com.garrelix.udscustomer.datamember.GetBookingListResponse;

/**
 * Told by the order rows which action was picked ("ViewDetails", "rebook" or "cancel"), for which
 * booking and at which row.
 */
public interface OrderActionListener {

    void performAction(String action, GetBookingListResponse booking, int position);
}
