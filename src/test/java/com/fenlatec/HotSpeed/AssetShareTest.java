/*
 * Robolectric tests for copying a bundled asset to external storage and for the share intents the
 * activity starts.
 */
package com.fenlatec.HotSpeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetShareTest {
	private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

	@Test
	public void copyPutsTheAssetInStorageOnce() throws Exception {
		// A missing asset gives null.
		assertNull(AssetCopier.copyAssetToStorage(activity, "missing.jpg"));

		String path = AssetCopier.copyAssetToStorage(activity, "background.jpg");
		// The copy is named after the package, under appdata/tmp on external storage.
		File expected = new File(Environment.getExternalStorageDirectory(), "appdata/tmp/com.fenlatec.HotSpeed.jpg");
		assertEquals(expected.getAbsolutePath(), path);
		assertArrayEquals(activity.getAssets().open("background.jpg").readAllBytes(), Files.readAllBytes(expected.toPath()));
		// A second call for the same asset returns the same path.
		assertEquals(path, AssetCopier.copyAssetToStorage(activity, "background.jpg"));
	}

	@Test
	public void shareSendsTheTextWithOrWithoutTheImage() {
		// The three placeholders become, in order, a #HotSpeed# tag, the store page for the
		// package and the score link passed in.
		String text = "#HotSpeed# https://play.google.com/store/apps/details?id=com.fenlatec.HotSpeed http://score.example";
		ShareHelper.share(activity, "%s %s %s", "http://score.example", "/sdcard/shot.jpg");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/*", intent.getType());
		assertEquals(Uri.parse("file:///sdcard/shot.jpg"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(text, intent.getStringExtra("sms_body"));

		ShareHelper.share(activity, "%s %s %s", "http://score.example", null);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		// A null image path falls back to a text/plain share.
		assertEquals("text/plain", intent.getType());
		assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
