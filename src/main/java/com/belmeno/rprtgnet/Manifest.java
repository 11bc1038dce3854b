/*
 * Holds the package's custom permission names as string constants, nested inside a permission
 * class.
 */
package com.belmeno.rprtgnet;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belmeno.rprtgnet.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.belmeno.rprtgnet.permission.MAPS_RECEIVE";
    }
}
