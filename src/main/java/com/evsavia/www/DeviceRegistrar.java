/*
 * Sends a device's registration to a server as one asynchronous HTTP POST. The caller gives the
 * registration id and a response handler. The store id and target URL come from string resources,
 * and build details go under short keys. Results reach only the handler, since the method returns
 * before the request finishes.
 */
package com.evsavia.www;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavia.www.wpsonline.R;

public class DeviceRegistrar  {
	
	/**
	 * Static, so one client serves every registration made in the process.
	 */
	private static AsyncHttpClient httpClient  = new AsyncHttpClient();

    // Posts the registration id, the store id and the device's build details to the configured URL.
    public static void registerDevice(final Context context, String id,AsyncHttpResponseHandler handler) {

    	RequestParams params = new RequestParams();
    	  params.put("regid", id);
    	  params.put("storeid",context.getString(R.string.storeid));
    	  params.put("api", Build.VERSION.RELEASE);
    	  // Build fields go under one-letter keys, a to q in this order, so the receiving server
    	  // must use the same mapping.
    	  params.put("a", android.os.Build.BOARD);
	      params.put("b", android.os.Build.BOOTLOADER);
	      params.put("c", android.os.Build.BRAND);
	      params.put("d", android.os.Build.CPU_ABI);
	      params.put("e", android.os.Build.CPU_ABI2);
	      params.put("f", android.os.Build.DEVICE);
	      params.put("g", android.os.Build.DISPLAY);
	      params.put("h", android.os.Build.FINGERPRINT);
	      params.put("i", android.os.Build.HARDWARE);
	      params.put("j", android.os.Build.HOST);
	      params.put("k", android.os.Build.ID);
	      params.put("l", android.os.Build.MANUFACTURER);
	      params.put("m", android.os.Build.MODEL);
	      params.put("n", android.os.Build.PRODUCT);
	      params.put("o", android.os.Build.SERIAL);
	      params.put("p", android.os.Build.TYPE);
	      params.put("q", android.os.Build.USER);
    	  
    	  // The post returns at once, and success or failure arrives only through the handler.
    	  httpClient.post(context.getString(R.string.posturl), params, handler);
        
    }



}
