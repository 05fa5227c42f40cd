/*
 * Robolectric tests built on AppRun: each launches GameActivity against the test server and drives
 * the main looper with waitFor. They cover the back key while installing and on the login screen,
 * and music volume across pause, resume, screen-off and destroy. They also cover three failed APK
 * updates: a file that is not a signed APK, a save path blocked by a folder, and a refused
 * connection.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.view.KeyEvent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Keys, pause and screen-off, and the APK update. */
public class DeviceTest extends AppRun {

	/**
	 * A down event only; no up event is sent.
	 */
	private static KeyEvent back() {
		return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	}

	@Test
	public void backAsksThroughThePlatformOnceLoggingInAndDoesNothingWhileInstalling() {
		launch();
		// Waits until cantCancel is set, then expects back to return false and show no new dialog.
		waitFor("the install", () -> activity.cantCancel);
		Dialog before = ShadowDialog.getLatestDialog();
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back()));
		assertSame("no dialog while installing", before, ShadowDialog.getLatestDialog());

		waitFor("the login screen", this::onLoginScreen);
		// On the login screen, back opens the exit dialog; the negative button must leave the
		// activity running.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back());
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定退出游戏吗？", latestAlert());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the dialog closed", () -> !exit.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(onLoginScreen());
	}

	@Test
	public void pauseAndScreenOffMuteTheMusicAndResumeOrDestroyGiveItBack() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Set to 3 before launch, because the first check expects the app to have raised it to 6.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		launch();
		assertEquals("raised to 6 at start", 6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		waitFor("the game page", this::onGamePage);

		// A value the app never set, so pause then resume proves the exact level is restored.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		controller.pause();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.resume();
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// The broadcast reaches the app's receiver only as the main looper runs, hence waitFor
		// instead of an immediate check.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		waitFor("muted", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
		controller.pause().stop().destroy();
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** The version-update dialog, then its download from the stand-in server. */
	private void updateApp() {
		launch();
		waitFor("the login screen", this::onLoginScreen);
		// Points the update at the test server's /apk, then sends the handler message that should
		// show the update dialog.
		activity.url_update = server.url() + "/apk";
		activity.mHandler.sendEmptyMessage(3);
		waitFor("the update dialog", () -> "游戏版本已更新，请下载最新版本获得更好体验！".equals(latestAlert()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void anUpdateNotSignedLikeTheAppIsDeleted() throws Exception {
		// Plain text served as the APK. The test expects the network-error alert, no temp APK
		// left, and one request only.
		File apk = File.createTempFile("new", ".apk");
		Files.write(apk.toPath(), "not an apk signed like this app".getBytes());
		server.apkFile = apk;
		updateApp();
		waitFor("the update error", () -> "网络错误，请重新尝试或是检查手机网络设置。".equals(latestAlert()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Sanguo_update_tmp.apk").exists());
		assertEquals(1, server.seen("/apk").size());
	}

	@Test
	public void anUpdateWithNowhereToWriteSaysTheUpdateFailed() throws Exception {
		server.apkFile = File.createTempFile("new", ".apk");
		File blocked = new File(Environment.getExternalStorageDirectory(), "Sanguo_update_tmp.apk");
		// A folder with a child at the temp APK's path, so it cannot be opened for writing.
		new File(blocked, "in-the-way").mkdirs();
		updateApp();
		waitFor("the update failure", () -> "SD卡连接错误，请检查sd卡".equals(latestAlert()));
	}

	@Test
	public void anUpdateDownloadThatLosesTheNetworkSaysSoAndEndsItsProgress() {
		launch();
		waitFor("the login screen", this::onLoginScreen);
		// Nothing listens on port 1 of loopback, so the connection is refused at once, and the
		// progress dialog must then close.
		activity.url_update = "http://127.0.0.1:1/apk";
		activity.downNewVersionAPK();
		waitFor("the update error", () -> "网络错误，请重新尝试或是检查手机网络设置。".equals(latestAlert()));
		assertFalse(activity.pBar.isShowing());
	}
}
