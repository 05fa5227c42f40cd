/*
 * Forwards screen-on, screen-off and user-present broadcasts to one listener through a private
 * receiver. requestScreenStateUpdate stores the listener, registers the receiver with the context,
 * and then reports the current state. That way the listener starts from a known state before any
 * change arrives.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Tells a listener of the screen turning on and off and of the user unlocking it.
 */
public class ScreenObserver {
	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	private final Context context;
	/**
	 * Replaced on each request. The receiver is registered only after this is set, so it never
	 * fires before a listener exists.
	 */
	private ScreenStateListener listener;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	};

	public ScreenObserver(Context context) {
		this.context = context;
	}

	/** Reports the current screen state at once, then each change. */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// isInteractive is true while the screen is on.
		if (pm.isInteractive()) {
			listener.onScreenOn();
		} else {
			listener.onScreenOff();
		}
	}
}
