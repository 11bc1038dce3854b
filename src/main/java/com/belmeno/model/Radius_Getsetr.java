/*
 * Keeps one radius string in a static field shared by every caller.
 */
package com.belmeno.model;

public class Radius_Getsetr {
	
	static String radius;

	public static String getRadius() {
		return radius;
	}

	public static void setRadius(String radius) {
		Radius_Getsetr.radius = radius;
	}

	
	
}
