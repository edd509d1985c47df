/*
 * Off the main thread, reads the product's query URL; only a reply of exactly "1" posts a load of
 * its view URL to the main looper.
 */
package com.fenlatec.HotSpeed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

final class AdBannerLoader extends Thread {
	private final WebView v;
	private final String pdParam;

	AdBannerLoader(WebView v, String pdParam) {
		this.v = v;
		this.pdParam = pdParam;
	}

	public final void run() {
		String avai = RemoteFetcher.fetchLine(AdBanner.adUrl + "query=" + pdParam);
		// A failed fetch gives null and loads nothing.
		if ("1".equals(avai)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					v.loadUrl(AdBanner.adUrl + "view=" + pdParam);
				}
			});
		}
	}
}
