/*
 * Checks RepOpportunitytable against the app's own Repo under Robolectric: filtering by radius and
 * module, saving the same ID twice, and deleting by offer.
 */
package com.RP.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.CALROMEX.database.model.OpportunityTable;
import com.belmeno.rprtgnet.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepoTest {

	private static OpportunityTable offer(int id, int radios, String moduleId) {
		OpportunityTable o = new OpportunityTable();
		o.setOpportunityID(id);
		o.setModuleId(moduleId);
		o.setRadios(radios);
		o.setRowStatus("A");
		o.setStartDate("2026-01-01T10:00:00");
		o.setEndDate("2026-01-01T11:00:00");
		return o;
	}

	private static List<Integer> ids(List<OpportunityTable> offers) {
		List<Integer> ids = new ArrayList<Integer>();
		for (OpportunityTable o : offers)
			ids.add(o.getOpportunityID());
		return ids;
	}

	/** The database job: offers saved through the app's Repo come back by radius and module, not once deleted. */
	@Test
	public void savedOffersComeBackWithinRadiusAndModuleUntilDeleted() {
		RepOpportunitytable offers = SplashScreen.getRepo().roffertable;
		offers.save(offer(1, 500, "1"));
		offers.save(offer(2, 5000, "1"));
		offers.save(offer(3, 500, "2"));
		// With a radius of 1000 in module "1", offer 2 (5000) is too far and offer 3 is in module
		// "2", so only 1 remains.
		assertEquals(Arrays.asList(1), ids(offers.getAlloffers(1000, "1")));
		// An empty module matches every module, and a radius of 5000 still includes offer 2 at
		// exactly 5000.
		assertEquals(3, offers.getAlloffers(5000, "").size());

		offers.save(offer(1, 500, "1"));
		assertEquals("saving again updates", 3, offers.getAlloffers(5000, "").size());
		// The delete takes the stored row fetched by its ID, not a new object.
		offers.deletebyOpportunityId(offers.getByOfferID(1));
		assertTrue(ids(offers.getAlloffers(5000, "")).containsAll(Arrays.asList(2, 3)));
		assertEquals(2, offers.getAlloffers(5000, "").size());
	}
}
