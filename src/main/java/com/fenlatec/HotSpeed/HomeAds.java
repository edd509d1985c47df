/*
 * Holds the product id that GameActivity sets from the package name.
 */
package com.fenlatec.HotSpeed;

final class HomeAds {
	static String pdParam;
}
