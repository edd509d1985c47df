package com.playhaven.androidsdk;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
