/*
 * Stores the package name in HomeAds.pdParam before handing this activity to AdBanner.init.
 */
package com.fenlatec.HotSpeed;

import android.app.Activity;
import android.os.Bundle;

public class GameActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeAds.pdParam = getPackageName();
		AdBanner.init(this);
	}
}
