/*
 * Opens one HttpURLConnection per call, writes the JSON body only for POST, and reads whichever
 * stream carries the reply into a UTF-8 string. Any method value other than 2 leaves the
 * connection on its default GET.
 */
package com.lanbevan.kisanmarket.alerts;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends one request to the server. Method 1 is a GET, method 2 a POST of the body as JSON.
 */
public class ApiClient {

	/**
	 * Returns the response text whatever the HTTP status, or null when the request fails.
	 */
	public static String send(String url, int method, JSONObject body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 30000 ms, i.e. 30 s each to connect and to read; a timeout surfaces as an exception
			// and so as a null result.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (method == 2) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body.toString().getBytes("UTF-8"));
				os.close();
			}
			// Its result is unused: the call only makes the request complete, so the error stream
			// read below reflects the status.
			conn.getResponseCode();
			// An error status brings its body in the error stream.
			InputStream is = conn.getErrorStream();
			if (is == null)
				is = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			Utils.copyStream(is, result);
			is.close();
			return result.toString("UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
