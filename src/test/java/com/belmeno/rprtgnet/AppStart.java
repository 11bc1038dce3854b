/*
 * Drives the app once under Robolectric with native graphics on a 360x640dp mdpi screen. It starts
 * the harness server, posts three offers timed relative to now, launches LoadActivity and waits
 * until the Current tab's list has rows. It then prints the toolbar title, the pager's tab titles,
 * each Current row and the drawer's category names. Last, it draws the decor view into a PNG file.
 * The offers must be posted before the launch so that the first load already includes them.
 */
package com.belmeno.rprtgnet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belmeno.AppHarness;
import com.belmeno.model.CategoryListModel;
import com.belmeno.model.ListDetails;
import com.belmeno.tabsswipe.ListOnGoing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the API's replacement (with three offers a shop's device posts to it: one
 * running, one later today, one ended), a device position, the launcher, then a printout of the
 * screen and a screenshot in target/screen.png. Not one of the tests (run it by name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// The postOffer calls below and the launched activity both talk to the server started
		// here, so it has to run first.
		AppHarness.startServer();
		// The coffee offer began 30 minutes ago and ends in 90, so it is running; books starts in
		// 60 minutes, and phones ended an hour ago.
		AppHarness.postOffer("coffee", 3, AppHarness.minutes(-30), AppHarness.minutes(90));
		AppHarness.postOffer("books", 6, AppHarness.minutes(60), AppHarness.minutes(120));
		AppHarness.postOffer("phones", 5, AppHarness.minutes(-120), AppHarness.minutes(-60));
		LoadActivity activity = AppHarness.launch().get();
		// ListOnGoing.swipelisview is a static field filled by the launch; reading it before this
		// wait could find it null or empty.
		AppHarness.waitFor(() -> ListOnGoing.swipelisview.getAdapter() != null
				&& ListOnGoing.swipelisview.getAdapter().getCount() > 0);

		// Kept only to print its width beside the screenshot path.
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		System.out.println("Toolbar: " + activity.getString(R.string.app_name) + " "
				+ ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
		// The layout is assumed to hold a ViewPager; if findPager returns null, the loop below
		// throws NullPointerException.
		ViewPager pager = findPager(activity.getWindow().getDecorView());
		StringBuilder tabs = new StringBuilder("Tabs:");
		// Brackets the selected page, so titles A, B and C with item 1 current print "Tabs: A [B]
		// C".
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			tabs.append(i == pager.getCurrentItem() ? " [" : " ").append(pager.getAdapter().getPageTitle(i))
					.append(i == pager.getCurrentItem() ? "]" : "");
		System.out.println(tabs);
		ListAdapter rows = ListOnGoing.swipelisview.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// The Current tab's adapter holds ListDetails items.
			ListDetails d = (ListDetails) rows.getItem(i);
			System.out.println("  offer: " + d.getDeal() + " | " + d.getShopName() + " | " + d.getCategoryName()
					+ " | " + d.getDistance());
		}
		StringBuilder drawer = new StringBuilder("Drawer:");
		for (CategoryListModel c : LoadActivity.SlideMenuListItems)
			drawer.append(' ').append(c.getCategory());
		System.out.println(drawer);

		View root = activity.getWindow().getDecorView();
		// At mdpi one dp is one pixel, so the 360dp width gives a bitmap 360 pixels wide.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		// The stream is closed by try-with-resources; if the target directory does not exist, the
		// constructor throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath() + " (toolbar " + toolbar.getWidth() + "px wide)");
	}

	/**
	 * Depth-first, pre-order search that returns the first ViewPager at or below v, or null when
	 * there is none.
	 */
	private static ViewPager findPager(View v) {
		if (v instanceof ViewPager)
			return (ViewPager) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ViewPager p = findPager(((android.view.ViewGroup) v).getChildAt(i));
				if (p != null)
					return p;
			}
		return null;
	}
}
