/*
 * Copies an asset to appdata/tmp/<pdParam>.jpg on external storage and returns that file's
 * absolute path, or null on failure. After the first attempt in the process, an existing file is
 * reused without any check. Otherwise an existing file is kept when its size equals the asset
 * stream's available() count, and is deleted and rewritten when they differ.
 */
package com.fenlatec.HotSpeed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetCopier {

	/**
	 * Set on the first attempt, before any copying, and never cleared.
	 */
	private static boolean copyStarted = false;

	public static String copyAssetToStorage(Context c, String filePath) {
		String backgroundPath = null;
		try {
			File img = new File(Environment.getExternalStorageDirectory(),
					"appdata/tmp/" + HomeAds.pdParam + ".jpg");
			if (copyStarted && img.exists()) {
				backgroundPath = img.getAbsolutePath();
			} else {
				copyStarted = true;
				AssetManager am = c.getResources().getAssets();
				InputStream inputStream = am.open(filePath);
				if (img.exists()) {
					int assetLength = inputStream.available();
					InputStream fileStream = new FileInputStream(img);
					int fileLength = fileStream.available();
					closeQuietly(fileStream);
					if (assetLength == fileLength) {
						closeQuietly(inputStream);
						return img.getAbsolutePath();
					}
					// If the mismatched file cannot be deleted, null is returned instead of
					// writing over it.
					if (!img.delete()) {
						closeQuietly(inputStream);
						return null;
					}
				}
				byte[] buffer = null;
				BufferedInputStream bin = null;
				BufferedOutputStream bon = null;
				if (!img.exists()) {
					File tmp = new File(Environment.getExternalStorageDirectory(), "appdata/tmp/");
					if (!tmp.exists() && !tmp.mkdirs()) {
						closeQuietly(inputStream);
						return null;
					}
					buffer = new byte[4096];

					bin = new BufferedInputStream(inputStream, 8192);
					bon = new BufferedOutputStream(new FileOutputStream(img), 8192);
				}

				try {
					int read;
					// Copies in 4096-byte chunks until read returns -1; finally closes both
					// streams even when writing fails, and that IOException reaches the outer
					// catch, so null is returned.
					while ((read = bin.read(buffer)) != -1) {
						bon.write(buffer, 0, read);
					}
					bon.flush();
				} finally {
					closeQuietly(bin);
					closeQuietly(bon);
				}
				backgroundPath = img.getAbsolutePath();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return backgroundPath;
	}

	/**
	 * Swallows close errors so cleanup cannot replace the method's result.
	 */
	private static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}
}
