/*
 * Runnable wrapper that calls AdBanner.showAd when run.
 */
package com.fenlatec.HotSpeed;

final class ShowAdTask implements Runnable {
	public final void run() {
		AdBanner.showAd();
	}
}
