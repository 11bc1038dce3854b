package com.belmeno.PlacesandMaps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the route out of a directions answer in XML (a DirectionsResponse).
 */
public class GMapV2Direction {

	/**
	 * The route's points in order: for each step its start_location, the points of its encoded
	 * polyline and its end_location. Empty when the answer's status is not OK.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();
		NodeList status = doc.getElementsByTagName("status");
		if (status.getLength() == 0 || !"OK".equals(status.item(0).getTextContent())) {
			return listGeopoints;
		}
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			listGeopoints.add(getLocation(step, "start_location"));
			Element polyline = (Element) step.getElementsByTagName("polyline").item(0);
			listGeopoints.addAll(decodePoly(polyline.getElementsByTagName("points").item(0).getTextContent()));
			listGeopoints.add(getLocation(step, "end_location"));
		}
		return listGeopoints;
	}

	private LatLng getLocation(Element step, String tag) {
		Element location = (Element) step.getElementsByTagName(tag).item(0);
		double lat = Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent());
		double lng = Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent());
		return new LatLng(lat, lng);
	}

	/**
	 * Decodes an encoded polyline: each value is a signed difference from the previous point in
	 * 1e-5 degrees, written as 5-bit chunks plus 63, lowest chunk first, 0x20 marking "more".
	 */
	private ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;
		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
