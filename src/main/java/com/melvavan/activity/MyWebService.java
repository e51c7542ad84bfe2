package com.melvavan.activity;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Sends a GET request to the URL passed in the 'myRequest' extra and
 * broadcasts the response body (or the error message) in the
 * 'myResponseMessage' extra with the action
 * "com.as400samplecode.intent.action.PROCESS_RESPONSE".
 */
public class MyWebService extends IntentService
{

	public static final String REQUEST_STRING = "myRequest";

	public static final String RESPONSE_STRING = "myResponse";

	public static final String RESPONSE_MESSAGE = "myResponseMessage";

	/**
	 * 3 s to establish the connection.
	 */
	private static final int REGISTRATION_TIMEOUT = 3 * 1000;

	/**
	 * 30 s, used both as the socket read timeout and as the wait for a pooled connection.
	 */
	private static final int WAIT_TIMEOUT = 30 * 1000;

	private static final String LOG_TAG = "MyWebService";

	private String URL = null;

	public MyWebService()
	{
		super("MyWebService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{

		// This String variable is sent up to the server
		String up = intent.getStringExtra(REQUEST_STRING);
		Log.v(LOG_TAG, up);
		// Ends up holding the response body or the exception message. Receivers get either one in
		// the same extra.
		String down = "";
		HttpClient client = null;
		try
		{
			URL = up;
			client = new DefaultHttpClient();

			HttpParams httpParameters = client.getParams();

			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			HttpConnectionParams.setConnectionTimeout(httpParameters, REGISTRATION_TIMEOUT);

			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParameters, WAIT_TIMEOUT);
			ConnManagerParams.setTimeout(httpParameters, WAIT_TIMEOUT);
			HttpGet request = new HttpGet(URL);

			// Hold the response from the web server
			HttpResponse response = client.execute(request);
			
			// Check if server response is valid
			StatusLine status = response.getStatusLine();
			// On any status other than 200, the content is closed to release the connection. The
			// reason phrase then travels through the IOException handler into the broadcast.
			if (status.getStatusCode() != 200)
			{
				Log.w("HTTP1:", status.getReasonPhrase());
				response.getEntity().getContent().close();
				throw new IOException(status.getReasonPhrase());
			}
			// Pull content stream from response
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();
			HttpEntity entity = response.getEntity();
			entity.writeTo(ostream);

			ostream.close();

			// Decoded with the platform default charset.
			down = ostream.toString();

		} catch (ClientProtocolException e)
		{
			Log.w("HTTP2:", e);
			down = e.getMessage();
		} catch (IOException e)
		{
			Log.w("HTTP3:", e);
			down = e.getMessage();
		} catch (Exception e)
		{
			Log.w("HTTP4:", e);
			down = e.getMessage();
		} finally
		{
			// Releases the client's connections on success and on every failure.
			if (client != null)
			{
				client.getConnectionManager().shutdown();
			}
		}

		// Reached on success and on every failure, so a broadcast is always sent.
		Intent resultIntent = new Intent();

		// Action by which receivers identify the response from the web service
		resultIntent.setAction("com.as400samplecode.intent.action.PROCESS_RESPONSE");

		resultIntent.addCategory(Intent.CATEGORY_DEFAULT);

		// Deliver only to receivers within this application
		resultIntent.setPackage(getPackageName());

		// The response body or error message
		resultIntent.putExtra(RESPONSE_MESSAGE, down);
		// Broadcasts the response
		sendBroadcast(resultIntent);
	}
}
