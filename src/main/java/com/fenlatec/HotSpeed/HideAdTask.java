/*
 * Runnable wrapper that calls AdBanner.hideAd when run.
 */
package com.fenlatec.HotSpeed;

final class HideAdTask implements Runnable {
	public final void run() {
		AdBanner.hideAd();
	}
}
