/*
 * Queries the ad server on a background thread and sets AdBanner.adReady true only when the reply
 * is exactly "1".
 */
package com.fenlatec.HotSpeed;

final class AdAvailabilityCheck extends Thread {
	public final void run() {
		String strUrl = AdBanner.adUrl + "query=" + HomeAds.pdParam;
		String avai = RemoteFetcher.fetchLine(strUrl) ;
		if (avai != null) {
			if (avai.equals("1")) {
				AdBanner.adReady = true;
			} else {
				AdBanner.adReady = false;
			}
		} else {
			AdBanner.adReady = false;
		}
	}
}
