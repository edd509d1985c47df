/*
 * Robolectric tests that drive the ad banner the way the game does: show and hide tasks are posted
 * from another thread and the main looper is then drained, while a local ad host answers queries
 * by product id. The default proxy selector is swapped so that a fetch made on the main thread
 * fails, as it would on a device.
 */
package com.fenlatec.HotSpeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adhost.AdHostServer;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
	/**
	 * Expected view URL for this app; its package name is the product id.
	 */
	private static final String VIEW_URL = AdBanner.adUrl + "view=com.fenlatec.HotSpeed";

	private AdHostServer host;
	private GameActivity activity;
	private ProxySelector proxies;

	@Before
	public void launch() throws Exception {
		// The host comes up before launch so the availability check started then finds this
		// product with an ad.
		host = new AdHostServer("com.fenlatec.HotSpeed");
		activity = GameActivityTest.launch();
		// as a device does: no network on the main thread
		proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (Looper.myLooper() == Looper.getMainLooper()) throw new NetworkOnMainThreadException();
				return proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
	}

	@After
	public void hideAndRelease() throws Exception {
		// The banner is hidden before its WebView is released, the same order
		// releaseDestroysTheBanner uses.
		postFromEngine(AdBanner.hideAdTask);
		AdBanner.releaseWebView();
		ProxySelector.setDefault(proxies);
		host.stop();
	}

	// as the game engine does: runOnUiThread from its own thread
	private void postFromEngine(final Runnable task) throws InterruptedException {
		// Being off the UI thread, runOnUiThread only queues the task; join makes sure it is
		// queued and idle then runs it on the main looper.
		Thread engine = new Thread() {
			public void run() {
				activity.runOnUiThread(task);
			}
		};
		engine.start();
		engine.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup content() {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	private WebView shownWebView() throws InterruptedException {
		postFromEngine(AdBanner.showAdTask);
		// The banner is the content view's first child and holds the WebView as its own first
		// child.
		return (WebView) ((ViewGroup) content().getChildAt(0)).getChildAt(0);
	}

	@Test
	public void showAddsTheBannerOnlyWhenAnAdIsReady() throws Exception {
		AdBanner.adReady = false;
		postFromEngine(AdBanner.showAdTask);
		// With no ad ready, showing adds nothing to the content view.
		assertEquals(0, content().getChildCount());

		AdBanner.adReady = true;
		WebView webView = shownWebView();
		assertEquals(VIEW_URL, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, content().getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, webView.getVisibility());
	}

	@Test
	public void hideLeavesTheBannerGoneUntilShownAgain() throws Exception {
		WebView webView = shownWebView();
		postFromEngine(AdBanner.hideAdTask);
		assertEquals(View.GONE, content().getChildAt(0).getVisibility());
		assertEquals(View.GONE, webView.getVisibility());

		// Showing again reuses the same WebView rather than building a new one.
		assertSame(webView, shownWebView());
		assertEquals(View.VISIBLE, webView.getVisibility());
	}

	@Test
	public void clickedLinkOpensOutsideTheBanner() throws Exception {
		WebView webView = shownWebView();
		String link = "http://www.example.com/game";
		// true means the client took the link itself, so the intent it started is checked instead
		// of the WebView.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(link), intent.getData());
		// Only the NEW_TASK bit is checked; other flags may be set too.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void preloadLoadsTheAdOnlyForAProductWithOne() throws Exception {
		WebView withAd = new WebView(activity);
		WebView withoutAd = new WebView(activity);
		AdBanner.preloadAd(withAd, "com.fenlatec.HotSpeed");
		AdBanner.preloadAd(withoutAd, "com.example.other");
		GameActivityTest.awaitThreads(AdBannerLoader.class);
		// The loader threads have posted their loads; idling the main looper runs them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(VIEW_URL, shadowOf(withAd).getLastLoadedUrl());
		// The host answers "0" for an unknown product, so nothing is loaded.
		assertNull(shadowOf(withoutAd).getLastLoadedUrl());
	}

	@Test
	public void releaseDestroysTheBanner() throws Exception {
		WebView webView = shownWebView();
		postFromEngine(AdBanner.hideAdTask);
		AdBanner.releaseWebView();
		assertTrue(shadowOf(webView).wasDestroyCalled());
	}
}
