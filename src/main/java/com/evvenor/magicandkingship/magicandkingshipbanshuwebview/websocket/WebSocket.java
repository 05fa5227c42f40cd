/*
 * Links one Java-WebSocket client connection to the page's script. The page calls send, close and
 * getId through the JavaScript interface, while the library's callbacks arrive on its own thread.
 * Those callbacks become JSON events that are posted to the main looper and run in the WebView.
 * The connection is created in the constructor but opens only on connect().
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_75;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * One WebSocket connection for the page. Open, message, close and error reach the page as
 * WebSocket.triggerEvent({"_target": id, "type": "onopen"|"onmessage"|"onclose"|"onerror", "data": ...}).
 */
public class WebSocket {
	public enum Draft {
		DRAFT75
	}

	private final WebView appView;
	private final String id;
	private final WebSocketClient client;

	public WebSocket(WebView view, URI uri, Draft draft, String id) {
		this.appView = view;
		this.id = id;
		// Each callback passes a type and a string to tell, which builds the event the page sees.
		client = new WebSocketClient(uri, new Draft_75()) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				tell("onopen", "");
			}

			@Override
			public void onMessage(String message) {
				tell("onmessage", message);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				tell("onclose", reason);
			}

			@Override
			public void onError(Exception ex) {
				// String.valueOf turns an exception with no message into "null" rather than
				// failing.
				tell("onerror", String.valueOf(ex.getMessage()));
			}
		};
	}

	public void connect() {
		client.connect();
	}

	@JavascriptInterface
	public void send(String text) {
		client.send(text);
	}

	@JavascriptInterface
	public void close() {
		// Draft 75 has no closing handshake: close the connection itself, which tells the page onclose.
		client.closeConnection(CloseFrame.NORMAL, "");
	}

	@JavascriptInterface
	public String getId() {
		return id;
	}

	private void tell(String type, String data) {
		final String event;
		try {
			// JSONObject escapes the text, so a message such as a"b arrives as "a\"b" and cannot
			// break the script string.
			event = new JSONObject().put("_target", id).put("type", type).put("data", data).toString();
		} catch (Exception e) {
			Log.w("gamelog", "WebSocket event " + type + " not sent: " + e);
			return;
		}
		// WebView calls must run on the main thread, so each event is posted there in the order it
		// was raised.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				appView.evaluateJavascript("WebSocket.triggerEvent(" + event + ")", null);
			}
		});
	}
}
