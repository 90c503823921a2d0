/*
 * Checks that DeviceRegistrar.registerDevice posts to the posturl address: a local server on that
 * URL's port and path records the request body and answers 202, and the test pumps the main looper
 * until the handler reports, then checks the status and the form fields.
 */
package com.evsavia.www;

import static org.junit.Assert.*;

import com.evsavia.www.wpsonline.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;
import cz.msebera.android.httpclient.Header;
import java.net.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrarTest {

	@Test
	public void registerDevicePostsAndHandsOnTheReply() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		URL url = new URL(context.getString(R.string.posturl));
		// posturl needs an explicit port, since getPort() returns -1 otherwise.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
		// Slot 0 holds the posted body; slot 1 holds the callback's status or error text.
		String[] got = new String[2];
		server.createContext(url.getPath(), exchange -> {
			got[0] = new String(exchange.getRequestBody().readAllBytes());
			// A length of -1 sends no response body.
			exchange.sendResponseHeaders(202, -1);
		});
		server.start();
		DeviceRegistrar.registerDevice(context, "dev1", new TextHttpResponseHandler() {
			public void onSuccess(int status, Header[] headers, String text) { got[1] = "" + status; }
			public void onFailure(int status, Header[] headers, String text, Throwable error) { got[1] = "" + error; }
		});
		// Waits up to about ten seconds (999 rounds of 10 ms), idling the main looper so that
		// callbacks queued to it can run.
		for (int i = 0; got[1] == null && i < 999; i++) {
			Thread.sleep(10);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		server.stop(0);
		assertEquals("202", got[1]);
		assertTrue(got[0].contains("regid=dev1") && got[0].contains("storeid=" + context.getString(R.string.storeid))
				&& got[0].contains("api=" + android.os.Build.VERSION.RELEASE));
	}
}
