/*
 * Defines a single constant holding an image directory name string.
 */
package com.belmeno.retailer;

public class Config {

    public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";

}
