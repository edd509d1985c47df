/*
 * Shows and hides one WebView ad overlay on the host activity, gated by the adReady flag that the
 * availability thread sets after init. init must run first, since view creation builds on
 * hostActivity. showAd lazily builds the view after a blocking reachability probe, prunes day-old
 * cache files, loads the view URL and fades it in; hideAd makes it GONE; releaseWebView drops the
 * view so a later build starts fresh. The two Runnable fields wrap showAd and hideAd for code that
 * takes a Runnable.
 */
package com.fenlatec.HotSpeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AdBanner {

	static Activity hostActivity;

	/**
	 * Written by the availability thread and read by showAd, hence volatile; a null reply or any
	 * reply other than "1" leaves it false.
	 */
	public static volatile boolean adReady = false;
	public static final String adUrl = "http://www.adhost.example" + "/GameHomeAds/sildead?";

	private static WebView webView = null;
	private static LinearLayout container = null;

	/**
	 * Makes repeated showAd or hideAd calls do nothing until the state flips.
	 */
	private static boolean adShown = false;

	private static AdPosition pos = AdPosition.BP_TOP;

	static final Runnable hideAdTask = new HideAdTask();
	static final Runnable showAdTask = new ShowAdTask();

	/**
	 * Recursively walks dir and deletes each file or subdirectory last modified before cutoff,
	 * returning how many deletes succeeded. The recursion runs before a subdirectory's own delete,
	 * which only succeeds once it is empty. An exception stops the walk of that level and is only
	 * printed.
	 */
	private static int deleteOldFiles(File dir, long cutoff) {
		int count = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File file : dir.listFiles()) {
					if (file.isDirectory()) {
						count += deleteOldFiles(file, cutoff);
					}

					if (file.lastModified() < cutoff) {
						if (file.delete()) count++;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * Destroys the WebView and clears both references so the next createWebView builds a new pair.
	 */
	public static void releaseWebView() {
		if (webView != null) webView.destroy();
		webView = null;
		container = null;
	}

	public static final void init(Activity activity) {
		hostActivity = activity;
		new AdAvailabilityCheck().start();
	}

	/**
	 * NEW_TASK lets the viewing activity start in its own task.
	 */
	public static void openUrl(Activity activity, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);
	}

	public static void preloadAd(WebView v, String pdParam) {
		new AdBannerLoader(v, pdParam).start();
	}

	/**
	 * Builds the view only while webView is null; otherwise returns true at once. The probe runs
	 * on a separate thread but join makes the caller wait for it. Returns false, leaving webView
	 * null, when the URL does not answer 200 or setup throws.
	 */
	private static boolean createWebView(AdPosition position) {
		if (webView == null) {
			try {
				String strUrl = buildViewUrl();
				// One-element array because the anonymous thread can only capture effectively
				// final locals yet must hand back a result.
				boolean[] urlAvailable = { false };
				Thread check = new Thread() {
					public void run() {
						urlAvailable[0] = isUrlReachable(strUrl);
					}
				};
				check.start();
				check.join();
				if (!urlAvailable[0]) return false;

				webView = new WebView(hostActivity);
				container = new LinearLayout(hostActivity);
				container.setOrientation(LinearLayout.VERTICAL);
				// Both branches add a full-screen container; only the gravity differs, pinning the
				// WebView to the top or bottom edge.
				if (position == AdPosition.BP_TOP) {
					container.setGravity(Gravity.TOP);
					hostActivity.addContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				} else {
					container.setGravity(Gravity.BOTTOM);
					hostActivity.addContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				}

				container.addView(webView);
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setSupportZoom(false);
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				webView.setBackgroundColor(Color.TRANSPARENT);

				webView.setWebViewClient(new GameWebViewClient());
			} catch (Exception e) {
				e.printStackTrace();
				webView = null;
				return false;
			}
		}
		return true;
	}

	/**
	 * True only for HTTP 200 within a 1000 ms connect timeout; any exception, including a timeout,
	 * yields false, and the connection is closed in finally.
	 */
	private static boolean isUrlReachable(String strUrl) {
		boolean reachable = false;
		HttpURLConnection con = null;
		try {
			URL url = new URL(strUrl);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(false);
			con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");
			con.setRequestProperty("Content-type", "text/html; charset=utf8");
			con.setConnectTimeout(1000);
			con.connect();
			reachable = (con.getResponseCode() == 200);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) con.disconnect();
		}
		return reachable;
	}

	/**
	 * The cutoff is now minus 86,400,000 ms (1000*60*60*24), so cache files older than one day are
	 * removed before the ad loads.
	 */
	public static void showAd() {
		if (adReady) {
			if (adShown) return;
			boolean success = createWebView(pos);
			if (success) {
				long cutoff = System.currentTimeMillis() - 1000 * 60 * 60 * 24;
				deleteOldFiles(hostActivity.getCacheDir(), cutoff);
				webView.loadUrl(buildViewUrl());
				webView.setVisibility(View.VISIBLE);
				container.setVisibility(View.VISIBLE);
				webView.setEnabled(true);
				webView.setClickable(true);
				webView.bringToFront();
				adShown = true;

				// Fades the view from alpha 0 to 1 over 400 ms.
				final AlphaAnimation animation = new AlphaAnimation(0, 1);
				animation.setDuration(400);
				webView.startAnimation(animation);
			}
		}
	}

	public static void hideAd() {
		if (adShown) {
			// Guarantees container and webView are non-null before use; GONE also removes the
			// overlay from layout, and disabling stops it taking clicks.
			boolean success = createWebView(pos);
			if (success) {
				container.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				webView.setEnabled(false);
				webView.setClickable(false);
				adShown= false;
			}
		}
	}

	/**
	 * Same base as the availability query, with view= instead of query=, both keyed by
	 * HomeAds.pdParam.
	 */
	private static String buildViewUrl() {
		return adUrl + "view=" + HomeAds.pdParam;
	}
}
