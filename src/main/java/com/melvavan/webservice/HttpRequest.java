/*
 * Sends a map of values as a URL-encoded form POST and returns the body as a string. The body is
 * built first, then sent over an HttpURLConnection with 30 s connect and read timeouts. The whole
 * response is read as UTF-8. The connection is closed in finally, whether the call succeeds or
 * throws.
 */
package com.melvavan.webservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking form POST, for use off the UI thread.
 */
public class HttpRequest {

	// Posts the values as an application/x-www-form-urlencoded form and returns the response body.
	public String doPost(String url, HashMap<String, String> values) throws Exception
	{
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : values.entrySet())
		{
			// The & goes only between pairs, so {a=1, b="x y"} gives "a=1&b=x+y", in the map's
			// iteration order.
			if (body.length() > 0)
				body.append('&');
			// A null value is sent as an empty string rather than the text "null".
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
				.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// For an HTTP error status, HttpURLConnection throws here, so the caller gets an
			// exception instead of an error body.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; )
				response.write(buffer, 0, n);
			in.close();
			return response.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}
