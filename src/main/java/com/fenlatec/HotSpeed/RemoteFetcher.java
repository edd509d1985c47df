/*
 * Blocking HTTP request that returns the first line of the reply as UTF-8, or null on any I/O
 * failure.
 */
package com.fenlatec.HotSpeed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class RemoteFetcher {
	static String fetchLine(String strUrl) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(strUrl).openConnection();
			// Only connecting is capped, at one second; reads have no timeout here.
			con.setConnectTimeout(1000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			// An empty body also gives null.
			String line = reader.readLine();
			reader.close();
			return line;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (con != null) con.disconnect();
		}
	}
}
