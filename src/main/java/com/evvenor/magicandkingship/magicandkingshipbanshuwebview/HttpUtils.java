package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.util.Log;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.message.BasicNameValuePair;

/**
 * One HTTP request at a time: model 1 (the default) POSTs the parameters set so far as a UTF-8
 * form, model 0 GETs the URL as given. Requests go through the default proxy setting.
 */
public class HttpUtils {
	public int model = 1;
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void cleanHttpParam() {
		params.clear();
	}

	public void setHttpParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/** The response, or null when the request fails. */
	public HttpResponse send(String url) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			client.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
			HttpUriRequest request;
			if (model == 0) {
				request = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(new ArrayList<NameValuePair>(params), "UTF-8"));
				request = post;
			}
			return client.execute(request);
		} catch (Exception e) {
			Log.w("gamelog", "HttpUtils send " + url + " failed: " + e);
			return null;
		}
	}
}
