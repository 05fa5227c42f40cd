package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/**
 * The device's part for tests and the start: the stand-in server as the HTTP proxy, external
 * storage mounted, and GameActivity launched as the launcher does, with the main looper run while
 * the app's threads work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	protected StandInServer server;
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void startDevice() throws Exception {
		server = new StandInServer();
		server.start();
		server.useAsProxy();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		network(true);
		sdCardFree(1 << 30);
		GameActivity.instance = null;
		GameEnvironment.DEBUGLOCALMODEL = false;
		GameEnvironment.RESUPDATEURL = "";
		GameEnvironment.TokenUrl = "";
		GameEnvironment.SDCARDFULL = false;
		GameEnvironment.CGINSTALLED = false;
	}

	@After
	public void stopDevice() throws InterruptedException {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		GameActivity.instance = null;
		// a splash timer still running ends here, not in the next test
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(GameActivity.class.getName() + "$")) {
				t.join(5000);
			}
		}
		// what the app's threads still had to do ends with no activity to do it in
		Thread.sleep(300);
		server.stop();
	}

	/** The device on Wi-Fi, or on no network at all. */
	protected void network(boolean wifi) {
		network(ConnectivityManager.TYPE_WIFI, "WIFI", wifi);
	}

	/** The device's only network, of this type and connected or not; it carries no extra info. */
	protected void network(int type, String typeName, boolean connected) {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.clearAllNetworks();
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
				type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		cm.addNetwork(ShadowNetwork.newInstance(1), info);
		cm.setActiveNetworkInfo(connected ? info : null);
	}

	/** The free space on the external storage, in bytes. */
	protected static void sdCardFree(long bytes) {
		int blocks = (int) (bytes / 4096);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks + 1000, blocks, blocks);
	}

	protected GameActivity launch() {
		controller = Robolectric.buildActivity(GameActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		activity = controller.get();
		return activity;
	}

	/** Closes the app (as the player does) and starts it again. */
	protected GameActivity relaunch() {
		controller.pause().stop().destroy();
		return launch();
	}

	protected static File webapp() {
		return new File(Environment.getExternalStorageDirectory() + GameEnvironment.BASEURL);
	}

	/** Runs the main looper's tasks one at a time until the condition holds, failing after 20 s. */
	protected void waitFor(String what, BooleanSupplier condition) {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (!main.isIdle()) {
				main.runOneTask();
				continue;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for a while with no condition to wait for. */
	protected void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		waitFor("nothing", () -> System.currentTimeMillis() > end);
	}

	protected boolean onLoginScreen() {
		return activity.findViewById(com.qygame.qytx.lmqs.R.id.clientid) != null;
	}

	protected boolean onGamePage() {
		return activity.mCacheWebView != null && activity.gameStatus == 3;
	}

	protected ShadowWebView gameView() {
		return shadowOf((WebView) activity.mCacheWebView.mCacheWebView);
	}

	/** The message of the latest alert dialog, or null. */
	protected String latestAlert() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	protected String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
