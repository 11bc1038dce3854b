/*
 * Static fields keep one process-wide set of address values that any code can read or overwrite.
 */
package com.belmeno.PlacesandMaps;

import android.location.Address;

public class LocationAddress {

    public static String Address3;
    public static String city1;
    public static String address1;
    public static String state;
    public static String country1;
    public static String country;
    public static String AreaName;
    /**
     * Android Address object; null until assigned.
     */
    public static Address address;

}
