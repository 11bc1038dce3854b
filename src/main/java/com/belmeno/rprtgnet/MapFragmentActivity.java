/*
 * Shows a Google map with two markers: the device position from SplashScreen.nwLocation, and a
 * destination whose coordinates, area name and category come from statics that the static setters
 * fill before the activity starts. onCreate centres the camera on the device at zoom 16 and picks
 * the destination icon by category through writeTextOnDrawable. It then hands both points, the map
 * and a GMapV2Direction to GetAllGooglePlaces.getDocument in driving mode. drawRoute is static and
 * reads the gmap and gmapdirection statics that onCreate assigns, so it works only after onCreate
 * has run.
 */
package com.belmeno.rprtgnet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belmeno.PlacesandMaps.GMapV2Direction;
import com.belmeno.common.GetAllGooglePlaces;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class MapFragmentActivity extends FragmentActivity {
	
	/**
	 * Public static so the static drawRoute, and code outside this class, can reach the map set up
	 * in onCreate.
	 */
	public static GoogleMap gmap;
	private View rootView;
	protected Document doc;
	/**
	 * Destination coordinates; they stay 0.0 unless setLat and setLng are called before onCreate.
	 */
	static double latitude;
	static double longitude;
	/**
	 * Selects the destination icon in onCreate; areaname becomes that marker's title.
	 */
	static String category;
	static String areaname;
	
	private static GMapV2Direction gmapdirection;

	public static void setLat(double lat) {
		latitude = lat;
	}

	public static void setLng(double lng) {
		longitude = lng;
	}
	
	public static void setArea(String areaName) {
		areaname = areaName;
	}
	public static void setcategory(String categoryName) {
		category = categoryName;
	}

	public MapFragmentActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rprtgnet_map_activity);

		// SplashScreen.nwLocation must already hold a location here, since its coordinates are
		// read directly.
		LatLng fromPosition = new LatLng(SplashScreen.nwLocation
				.getLatitude(), SplashScreen.nwLocation.getLongitude());
		LatLng toPosition = new LatLng(latitude,
				longitude);

		gmapdirection = new GMapV2Direction();

		gmap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		// Clears markers and lines left on the shared map by an earlier launch before new ones are
		// added.
		gmap.clear();
		gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(fromPosition, 16));

		gmap.addMarker(new MarkerOptions().position(fromPosition)
				.title("You")
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))).showInfoWindow();

		
		// Switching on a String calls hashCode, so category must be non-null before onCreate runs.
		switch(category){
		case "RealEstate": {
		
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_realestate, ""))));
			break;
			}
		case "BeautyandFashion": {
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_fashion, ""))));	
			break;
			}
		case "Food": {
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_food, ""))));	
			break;
			}
		case "Vehicles": {
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_vehicle, ""))));	
			break;
			}
		case "Electronic": {
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_electronic, ""))));	
			break;
			}
		case "Books": {
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_book, ""))));									
			break;
			}
		case "Jobs": {
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_job, ""))));									
			break;
			}
		case "HomeService": {
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_home, ""))));										
			break;
			}
		// Unknown categories fall back to the vehicle icon, the same one Vehicles uses.
		default: {
			gmap.addMarker(new MarkerOptions().position(toPosition)
					.title(areaname)
					.icon(BitmapDescriptorFactory
							.fromBitmap(writeTextOnDrawable(
									R.drawable.ic_vehicle, ""))));										
			break;
			}
		}

		GetAllGooglePlaces gplaces = new GetAllGooglePlaces();
		
		// Requests the driving route between the two points; the map, the direction helper and
		// this activity go along with the request.
		gplaces.getDocument(fromPosition, toPosition,
				"driving", gmapdirection, gmap, this);

	}

	private Bitmap writeTextOnDrawable(int drawableId, String text) {

		// decodeResource may return an immutable bitmap and Canvas needs a mutable one, so drawing
		// happens on a mutable ARGB_8888 copy.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId)
				.copy(Bitmap.Config.ARGB_8888, true);

		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

		android.graphics.Paint paint = new android.graphics.Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTypeface(tf);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(convertToPixels(this, 11));

		Rect textRect = new Rect();
		// With the empty text passed by every call in this class, the bounds have width 0, so the
		// 7dp fallback below is not taken.
		paint.getTextBounds(text, 0, text.length(), textRect);

		Canvas canvas = new Canvas(bm);

		// If the text is bigger than the canvas , reduce the font size
		if (textRect.width() >= (canvas.getWidth() - 4)) // the padding on
															// either sides is
															// considered as 4,
															// so as to
															// appropriately
															// fit in the text
			paint.setTextSize(convertToPixels(this, 7)); // Scaling needs to be
															// used for
															// different dpi's

		// Calculate the positions
		int xPos = (canvas.getWidth() / 2) - 2; // -2 is for regulating the x
												// position offset

		// "- ((paint.descent() + paint.ascent()) / 2)" is the distance from the
		// baseline to the center.
		int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint
				.ascent()) / 2));

		// Text is centred horizontally less 2 pixels; the baseline sits below the midpoint by half
		// of minus (ascent + descent), ascent being negative, so the glyphs centre vertically.
		canvas.drawText(text, xPos, yPos, paint);

		return bm;
	}

	// This method converts density independent pixels to device specific
	// pixels.
	public static int convertToPixels(Context context, int nDP) {
		final float conversionScale = context.getResources()
				.getDisplayMetrics().density;

		// Adding 0.5 before the int cast rounds to nearest: at density 1.5, 11dp gives 16.5 + 0.5
		// = 17 pixels.
		return (int) ((nDP * conversionScale) + 0.5f);

	}

	public static void drawRoute(Document doc) {
		// Needs onCreate to have run first, as gmapdirection and gmap are null until then; the
		// line colour comes from LoadActivity.activity resources.
		ArrayList<LatLng> directionPoint = gmapdirection.getDirection(doc);
		PolylineOptions rectLine = new PolylineOptions().width(10).color(
				LoadActivity.activity.getResources().getColor(R.color.green));

		// Points are added in the order getDirection returns them, forming one 10-pixel line.
		for (int i = 0; i < directionPoint.size(); i++) {
			rectLine.add(directionPoint.get(i));
		}
		gmap.addPolyline(rectLine);
	}

}
