package com.belmeno.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmeno.AppHarness;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.ShellTest;
import com.belmeno.seekbar.ComboSeekBar;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListOnGoing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Settings (job 28) and the drawer choices it keeps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The replacement as its data file has it: its 8 categories, and only this test's offers. */
	@Before
	public void freshServer() {
		AppHarness.freshServer();
	}

	static LoadActivity openSettings(LoadActivity a) {
		AppHarness.menu(a, R.id.app_settings);
		return a;
	}

	/** Drags the radius bar's thumb from its left end to the given share of its width. */
	static void drag(ComboSeekBar bar, float share) {
		float y = bar.getHeight() / 2f, from = bar.getPaddingLeft();
		float to = from + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
	}

	/** Opens the drawer-categories popup and taps the category's check box. */
	static void toggleDrawerCategory(LoadActivity a, String category) {
		a.findViewById(R.id.BtnSlideMenuID).performClick();
		AppHarness.settle(100);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.dropDownList);
		View row = list.getChildAt(App_Setting.catgoryitems.indexOf(category) - list.getFirstVisiblePosition());
		row.findViewById(R.id.checkbox).performClick();
		popup.dismiss();
		AppHarness.settle(50);
	}

	/** Taps Save and starts the LoadActivity it asks for, once the replacement has answered. */
	static LoadActivity save(LoadActivity a) {
		a.findViewById(R.id.save_button).performClick();
		AppHarness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(a.isFinishing());
		return Robolectric.buildActivity(LoadActivity.class, next).setup().get();
	}

	static String savedRadius() {
		return new SessionManager(RuntimeEnvironment.getApplication()).getRadiousName().get("RadiousName");
	}

	/** Job 28: a wider radius and a hidden drawer category are saved and the offers reload with them. */
	@Test
	public void saveKeepsRadiusAndDrawerChoice() throws Exception {
		AppHarness.postOffer("settingsnear", 3, AppHarness.minutes(-10), AppHarness.minutes(60));
		// About 2 km north of the device.
		AppHarness.postOffer("settingsfar", 3, AppHarness.minutes(-10), AppHarness.minutes(60),
				"Latitude", String.valueOf(AppHarness.LAT + 0.018), "Longitude", String.valueOf(AppHarness.LNG));
		LoadActivity a = AppHarness.launch().get();
		AppHarness.waitFor(() -> ShellTest.showsDeal("settingsnear"));
		assertFalse(ShellTest.showsDeal("settingsfar"));

		openSettings(a);
		ComboSeekBar bar = (ComboSeekBar) a.findViewById(R.id.comboseekbar);
		assertEquals(0, bar.getProgress());
		drag(bar, 0.45f);
		assertEquals(50, bar.getProgress());
		toggleDrawerCategory(a, "Jobs");
		assertFalse(ShellTest.drawer().contains("Jobs"));
		assertEquals(7, ShellTest.drawer().size());

		LoadActivity b = save(a);
		AppHarness.waitFor(() -> ShellTest.showsDeal("settingsfar"));
		assertEquals("3000", savedRadius());
		assertFalse(ShellTest.drawer().contains("Jobs"));

		// Saving again without touching the bar keeps the radius it shows; the shown categories are named once.
		openSettings(b);
		assertEquals(7, ListOnGoing.multipleCat.split(",").length);
		assertEquals(50, ((ComboSeekBar) b.findViewById(R.id.comboseekbar)).getProgress());
		save(b);
		assertEquals("3000", savedRadius());
	}

	/** Once Settings hides a category, a drawer tap filters by the category shown at that row. */
	@Test
	public void drawerTapAfterHidingFiltersByShownCategory() {
		AppHarness.postOffer("hiddenbooks", 6, AppHarness.minutes(-10), AppHarness.minutes(60));
		LoadActivity a = AppHarness.launch().get();
		AppHarness.waitFor(() -> ShellTest.showsDeal("hiddenbooks"));
		toggleDrawerCategory(openSettings(a), "RealEstate");
		assertFalse(ShellTest.drawer().contains("RealEstate"));
		a.onBackPressed();
		AppHarness.settle(200);

		ShellTest.tapDrawer(ShellTest.drawer().indexOf("Books"));
		assertTrue(ShellTest.showsDeal("hiddenbooks"));
		for (ListDetails d : ShellTest.current())
			assertEquals("Books", d.getCategoryName());
	}

	/** The push-categories box opens its list; ticks name the categories in the box and are kept. */
	@Test
	public void pushCategoriesBoxKeepsTicks() {
		LoadActivity a = openSettings(AppHarness.launch().get());
		ListView list = pushList(a);
		list.getChildAt(App_Setting.catgoryitems.indexOf("Food")).findViewById(R.id.checkbox).performClick();
		list.getChildAt(App_Setting.catgoryitems.indexOf("Books")).findViewById(R.id.checkbox).performClick();
		assertEquals("Food & 1 more", ((TextView) a.findViewById(R.id.SelectBox)).getText().toString());
		assertEquals("Food,Books,", ListOnGoing.multipleCat);
		assertEquals("Food & 1 more", new SessionManager(a).getDropDown().get("DropDown"));
		// Unticked down to none and one ticked again, the box names that one alone.
		list.getChildAt(App_Setting.catgoryitems.indexOf("Food")).findViewById(R.id.checkbox).performClick();
		list.getChildAt(App_Setting.catgoryitems.indexOf("Books")).findViewById(R.id.checkbox).performClick();
		list.getChildAt(App_Setting.catgoryitems.indexOf("Books")).findViewById(R.id.checkbox).performClick();
		assertEquals("Books", ((TextView) a.findViewById(R.id.SelectBox)).getText().toString());
		a.onBackPressed();
		list = pushList(openSettings(a));
		assertEquals(App_Setting.catgoryitems.size(), App_Setting.checkSlideMenuSelectedVal.size());
		assertTrue(((CheckBox) list.getChildAt(App_Setting.catgoryitems.indexOf("Books")).findViewById(R.id.checkbox))
				.isChecked());
	}

	/** Opens the push-categories box. */
	static ListView pushList(LoadActivity a) {
		a.findViewById(R.id.relativeLayout1).performClick();
		AppHarness.settle(100);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(R.id.dropDownList);
	}

	/** Every drawer category unticked in Settings leaves the drawer empty; Settings opened again counts none ticked. */
	@Test
	public void untickingEveryDrawerCategoryEmptiesTheDrawer() {
		LoadActivity a = openSettings(AppHarness.launch().get());
		for (String category : new ArrayList<String>(App_Setting.catgoryitems))
			toggleDrawerCategory(a, category);
		assertTrue(ShellTest.drawer().isEmpty());
		a.onBackPressed();
		toggleDrawerCategory(openSettings(a), "Books");
		assertEquals("Books", ((TextView) a.findViewById(R.id.TxtSlideMenuID)).getText().toString());
	}
}
