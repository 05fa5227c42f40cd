/*
 * Gives WebView JavaScript factory methods that create a WebSocket with this view, the URI, a
 * draft and a random id, then connect it. The one-argument form uses DRAFT75.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview.websocket;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.URI;
import java.util.UUID;

public class WebSocketFactory {
	WebView appView;
	
	public WebSocketFactory(WebView view) {
		appView = view;
	}
	
	@JavascriptInterface
	public WebSocket getInstance(String url) {
		return WebSocketFactory.this.getInstance(url, WebSocket.Draft.DRAFT75);
	}
	
	@JavascriptInterface
	public WebSocket getInstance(String url, WebSocket.Draft draft) {
		WebSocket webSocketConnection =  null;
		try {
			webSocketConnection = new WebSocket(this.appView, new URI(url), draft, getRandomUniqueId());
			webSocketConnection.connect();
		} catch (Exception e) {
			// A bad URI, a constructor failure or a connect failure all return null to the caller.
			webSocketConnection = null;
		}
		
		return webSocketConnection;
	}
	
	private String getRandomUniqueId() {
		return "WEBSOCKET."+UUID.randomUUID();
	}
}
