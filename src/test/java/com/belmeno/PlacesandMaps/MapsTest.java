/*
 * Robolectric tests that drive the app's map screens against AppHarness's replacement server and
 * check the details-page map with its two markers and route, the Current tab's map of nearby
 * offers with its info window and drawer filter, drawers built from saved flags that outnumber the
 * categories, and the directions XML parser. The tests read static state that the activities fill
 * (MapFragmentActivity.gmap, PlacesMapActivity.nearPlaces and SlideMenuListItems,
 * ListOnGoing.swipelisview), so each reads it only after its activity is set up. The helpers deals
 * and marker turn marker titles, which hold an index into nearPlaces, back into offers.
 */
package com.belmeno.PlacesandMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmeno.AppHarness;
import com.belmeno.adapter.ViewPagerAdapterTest;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.MapFragmentActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListOnGoing;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	/** The replacement as its data file has it: the tabs load its first page of ten nearest offers. */
	@Before
	public void freshStart() {
		// Each test starts from the server's data-file state, so offers posted by one test are not
		// seen by the next.
		AppHarness.freshServer();
	}

	/**
	 * This is the device position AppHarness reports; the "You" marker and the route's first point
	 * are compared with it.
	 */
	private static final LatLng YOU = new LatLng(AppHarness.LAT, AppHarness.LNG);

	/** Job 16: the details page's map shows the user's and the offer's markers and the route read from the directions XML. */
	@Test
	public void mapOfAnOfferShowsBothMarkersAndTheRoute() throws Exception {
		// Moving 0.002 degrees north makes the offer's marker and the route's last point differ
		// from the device's, so the start and end checks can tell them apart.
		LatLng away = new LatLng(AppHarness.LAT + 0.002, AppHarness.LNG);
		// The trailing key/value pairs override the offer's area name and coordinates; "North"
		// becomes the second marker's title.
		AppHarness.postOffer("tdroute", 6, AppHarness.minutes(-30), AppHarness.minutes(90), "AreaName", "North",
				"Latitude", String.valueOf(away.latitude), "Longitude", String.valueOf(away.longitude));
		LoadActivity activity = AppHarness.launch().get();
		View page = ViewPagerAdapterTest.openDetails(activity, "tdroute deal");
		// The click starts MapFragmentActivity by intent, and Robolectric only records the intent,
		// so the test builds the activity from it below.
		page.findViewById(R.id.img_map).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapFragmentActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(MapFragmentActivity.class, next).setup();
		final GoogleMap map = MapFragmentActivity.gmap;
		// The route comes from an asynchronous directions request, so the test polls until a
		// polyline exists before it checks the markers.
		AppHarness.waitFor(() -> !map.getPolylines().isEmpty());

		// The route starts at the device and ends at the offer's place.
		assertEquals(2, map.getMarkers().size());
		// Markers are checked by index: the device's marker is expected first and the offer's
		// second.
		assertEquals("You", map.getMarkers().get(0).getTitle());
		assertEquals(YOU, map.getMarkers().get(0).getPosition());
		assertEquals("North", map.getMarkers().get(1).getTitle());
		assertEquals(away, map.getMarkers().get(1).getPosition());
		List<LatLng> route = map.getPolylines().get(0).getPoints();
		assertEquals(YOU, route.get(0));
		assertEquals(away, route.get(route.size() - 1));
		assertEquals(activity.getResources().getColor(R.color.green), map.getPolylines().get(0).getColor());
	}

	/** Job 17: the tab's map shows a marker per nearby offer with its info window; the drawer narrows them to a category. */
	@Test
	public void mapOfNearbyOffersShowsMarkersAndFiltersFromItsDrawer() throws Exception {
		// The two offers differ in their second argument, and after the drawer tap only tdnearhome
		// is expected to remain under HomeService.
		AppHarness.postOffer("tdnearfood", 3, AppHarness.minutes(-30), AppHarness.minutes(90));
		AppHarness.postOffer("tdnearhome", 8, AppHarness.minutes(-30), AppHarness.minutes(90));
		LoadActivity activity = AppHarness.launch().get();
		// The map is built from the loaded offers, so both rows must be in the Current tab's list
		// before the map button is pressed.
		AppHarness.waitFor(() -> AppHarness.row("tdnearhome deal") >= 0
				&& AppHarness.row("tdnearfood deal") >= 0);
		AppHarness.inTab(R.id.mapbtn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		PlacesMapActivity places = Robolectric.buildActivity(PlacesMapActivity.class, next).setup().get();
		GoogleMap map = ((SupportMapFragment) places.getSupportFragmentManager().findFragmentById(R.id.mapView))
				.getMap();

		// There is one marker per offer in the list plus one more, so with n rows the map holds n
		// + 1 markers.
		int offers = ListOnGoing.swipelisview.getAdapter().getCount();
		assertEquals(offers + 1, map.getMarkers().size());
		// containsAll is used because the data file's own offers are on the map too.
		assertTrue(deals(map).containsAll(Arrays.asList("tdnearfood deal", "tdnearhome deal")));
		Marker home = marker(map, "tdnearhome deal");
		// The offer is posted without Latitude and Longitude, and its marker is expected at the
		// device's position.
		assertEquals(YOU, home.getPosition());
		// Showing the info window makes the map build its custom view; tv_lat and tv_lng hold the
		// shop and area text, each after a label and two spaces.
		home.showInfoWindow();
		View window = map.getInfoWindowView();
		assertEquals("Shop:  Corner Shop", ((TextView) window.findViewById(R.id.tv_lat)).getText().toString());
		assertEquals("Area:  Old Town", ((TextView) window.findViewById(R.id.tv_lng)).getText().toString());

		// The scan finds the drawer row whose category is HomeService; if there is none, homeRow
		// stays -1.
		int homeRow = -1;
		for (int i = 0; i < PlacesMapActivity.SlideMenuListItems.size(); i++)
			if ("HomeService".equals(PlacesMapActivity.SlideMenuListItems.get(i).getCategory()))
				homeRow = i;
		AppHarness.tapDrawer((DrawerLayout) places.findViewById(R.id.drawer_layout),
				(RecyclerView) places.findViewById(R.id.list_slidermenu), homeRow);
		// The filter applies asynchronously, so the test waits until the food offer is gone and
		// the home offer remains.
		AppHarness.waitFor(() -> !deals(map).contains("tdnearfood deal") && deals(map).contains("tdnearhome deal"));
		for (int i = 0; i < PlacesMapActivity.nearPlaces.size(); i++)
			assertEquals("HomeService", PlacesMapActivity.nearPlaces.get(i).getCategoryName());
	}

	/** Drawer flags saved when there were more categories: both drawers list the categories there are, the map its offers. */
	@Test
	public void flagsOfMoreCategoriesStillBuildDrawersAndMap() {
		AppHarness.postOffer("tdflags", 3, AppHarness.minutes(-30), AppHarness.minutes(90));
		// Nine "true" flags are saved as the list's string form "[true, true, …]", one more than
		// the eight categories both drawers are expected to show, so the extra flag must not add a
		// row.
		new SessionManager(RuntimeEnvironment.getApplication())
				.CreateSlideMenuCheckBoxVal(Collections.nCopies(9, "true").toString());
		LoadActivity activity = AppHarness.launch().get();
		AppHarness.waitFor(() -> AppHarness.row("tdflags deal") >= 0);
		assertEquals(8, LoadActivity.mDrawerList.getAdapter().getItemCount());
		AppHarness.inTab(R.id.mapbtn).performClick();
		PlacesMapActivity places = Robolectric.buildActivity(PlacesMapActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(8, PlacesMapActivity.SlideMenuListItems.size());
		// The map is still expected to show the posted offer despite the extra flag.
		assertTrue(deals(((SupportMapFragment) places.getSupportFragmentManager().findFragmentById(R.id.mapView))
				.getMap()).contains("tdflags deal"));
	}

	/** The deals of the offer markers (titles hold the index in nearPlaces). */
	static List<String> deals(GoogleMap map) {
		List<String> deals = new ArrayList<String>();
		for (Marker m : map.getMarkers()) {
			// Every marker title must parse as an integer, or parseInt throws
			// NumberFormatException; an index at or past nearPlaces.size() is skipped, not read.
			int i = Integer.parseInt(m.getTitle());
			if (i < PlacesMapActivity.nearPlaces.size())
				deals.add(PlacesMapActivity.nearPlaces.get(i).getDeal());
		}
		return deals;
	}

	/**
	 * Returns the first marker whose index maps to an offer with this deal; if none does, the
	 * AssertionError carrying the deal fails the test.
	 */
	static Marker marker(GoogleMap map, String deal) {
		for (Marker m : map.getMarkers()) {
			int i = Integer.parseInt(m.getTitle());
			if (i < PlacesMapActivity.nearPlaces.size() && deal.equals(PlacesMapActivity.nearPlaces.get(i).getDeal()))
				return m;
		}
		throw new AssertionError(deal);
	}

	/** GMapV2Direction: a step's start, its decoded polyline (the published example) and its end; nothing unless OK. */
	@Test
	public void directionsDecodeThePolylineAndIgnoreAFailedAnswer() throws Exception {
		String step = "<route><leg><step><start_location><lat>38.5</lat><lng>-120.2</lng></start_location>"
				+ "<polyline><points>_p~iF~ps|U_ulLnnqC_mqNvxq`@</points></polyline>"
				+ "<end_location><lat>43.252</lat><lng>-126.453</lng></end_location></step></leg></route>";
		List<LatLng> points = new GMapV2Direction().getDirection(xml("OK", step));
		// The expected list holds the step's start_location, then the points the encoded polyline
		// is expected to give, then end_location; the polyline's first and last points equal the
		// start and end, so each end appears twice.
		assertEquals(Arrays.asList(new LatLng(38.5, -120.2), new LatLng(38.5, -120.2), new LatLng(40.7, -120.95),
				new LatLng(43.252, -126.453), new LatLng(43.252, -126.453)), points);
		// With any status other than OK, the same step yields an empty list.
		assertTrue(new GMapV2Direction().getDirection(xml("ZERO_RESULTS", step)).isEmpty());
	}

	private static Document xml(String status, String body) throws Exception {
		// The body is wrapped in a DirectionsResponse element with its status and parsed by DOM
		// from UTF-8 bytes.
		String text = "<DirectionsResponse><status>" + status + "</status>" + body + "</DirectionsResponse>";
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}
}
