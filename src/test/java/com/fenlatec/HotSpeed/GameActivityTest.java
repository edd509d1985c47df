/*
 * Launch helpers shared with the banner tests, plus a check that starting the activity sets the
 * product id and reads ad availability from the host.
 */
package com.fenlatec.HotSpeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adhost.AdHostServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	static GameActivity launch() throws InterruptedException {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Returns only after the AdAvailabilityCheck threads end or time out, so callers read
		// adReady after them.
		awaitThreads(AdAvailabilityCheck.class);
		return activity;
	}

	static void awaitThreads(Class<? extends Thread> type) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Each thread gets at most five seconds; after that the loop moves on without error.
			if (type.isInstance(thread)) thread.join(5000);
		}
	}

	@Test
	public void startChecksWhetherTheAppHasAnAd() throws Exception {
		AdHostServer host = new AdHostServer("com.fenlatec.HotSpeed");
		try {
			launch();
			assertEquals("com.fenlatec.HotSpeed", HomeAds.pdParam);
			assertTrue(AdBanner.adReady);
		} finally {
			host.stop();
		}
		// A host without this product makes the same launch leave adReady false.
		host = new AdHostServer("com.example.other");
		try {
			launch();
			assertFalse(AdBanner.adReady);
		} finally {
			host.stop();
		}
	}
}
