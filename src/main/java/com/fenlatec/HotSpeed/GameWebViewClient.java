/*
 * Sends each link the WebView would follow to AdBanner.openUrl; returning true stops the WebView
 * loading it.
 */
package com.fenlatec.HotSpeed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GameWebViewClient extends WebViewClient {
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdBanner.openUrl(AdBanner.hostActivity, url);
		return true;
	}
}
