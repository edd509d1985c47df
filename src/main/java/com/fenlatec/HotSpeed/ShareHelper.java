/*
 * Sends an ACTION_SEND share whose text fills a caller-supplied format string with the app's
 * label, its store page link and a URL, attaching an image file when a path is given.
 */
package com.fenlatec.HotSpeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class ShareHelper {

	/**
	 * The label comes from the installed package named by HomeAds.pdParam, wrapped in #; it, the
	 * store link and url are the first three format arguments. Returns null when that package is
	 * not found.
	 */
	private static String buildShareText(Context context, String text,
			String url) {
		String shareText = null;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(
					HomeAds.pdParam, PackageManager.GET_META_DATA);
			CharSequence label = pm.getApplicationLabel(applicationInfo);
			String appName = "#" + label + "#";
			String storeUrl = "https://play.google.com/store/apps/details?id="
					+ HomeAds.pdParam;
			shareText = String.format(text, appName, storeUrl, url, null);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return shareText;
	}

	public static void share(Activity activity, String text, String url, String storagePath) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// url now holds the formatted share text, not the original link.
			url = buildShareText(activity, text, url);
			// With a path the image is the stream and the text also goes in sms_body; otherwise it
			// is a plain-text share.
			if (storagePath != null) {
				intent.setType("image/*");
				intent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse("file://" + storagePath));
				intent.putExtra("sms_body", url);
			} else {
				intent.setType("text/plain");
			}
			intent.putExtra(Intent.EXTRA_TEXT, url);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
