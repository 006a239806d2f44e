package com.garrelix.udscustomer.datamember;

import java.io.Serializable;

/**
 * Cost breakdown of a GetBookingListData row. Nothing reads its parts; it is Serializable
 * because that row is.
 */
public class CostBreakup implements Serializable {
}
