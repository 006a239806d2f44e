package com.garrelix.udscustomer;

public final class Manifest {
	public static final class permission {
		/**
		 * Permission that is needed to use the FlashLight
		 */
		public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
		public static final String MAPS_RECEIVE = "com.garrelix.udscustomer.permission.MAPS_RECEIVE";
		public static final String C2D_MESSAGE = "com.garrelix.udscustomer.permission.C2D_MESSAGE";
	}
}
