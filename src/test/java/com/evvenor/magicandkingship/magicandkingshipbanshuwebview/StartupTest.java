/*
 * Follows the app from the launcher to the login screen. It installs the crash handler, checks the
 * network, asks the portal (public.jsp) with the channel and client id, activates a client id on
 * the first run, installs the bundled game files and runs the local check. The shared server
 * records requests and its portal field switches among an open, closed, garbled and down portal.
 * network(...) sets the device's connectivity before launch. relaunch starts again over the files
 * and preferences the first launch left, which gives the second-run cases their meaning.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.widget.TextView;

import com.qygame.qytx.lmqs.R;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** From the launcher to the login screen: app start, network, portal, first run, install, local check. */
public class StartupTest extends AppRun {

	@Test
	public void appStartInstallsTheCrashHandlerAndReadsTheEngineAndPushAnswers() {
		launch();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// Both values come from the launch itself. With neither engine nor push service here, they
		// show the fallbacks.
		assertEquals("no X5 engine here: marked as failed", 1, GameEnvironment.x5have);
		assertEquals("no push server here: no registration id", "", GameEnvironment.pushDeviceToken);
	}

	@Test
	public void aCrashIsRecordedAndHandedOn() throws Exception {
		launch();
		Throwable[] handedOn = new Throwable[1];
		// The replacement is installed before init, so the CrashHandler takes it as the handler it
		// passes crashes on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		CrashHandler.getInstance().init(activity);
		RuntimeException crash = new RuntimeException("boom");
		// The handler is called directly, so the thread does not really die and the result can be
		// asserted.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(crash, handedOn[0]);
		// Exactly one log file must appear under files/crash, holding the exception's text.
		File[] logs = new File(activity.getFilesDir(), "crash").listFiles();
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("java.lang.RuntimeException: boom"));
	}

	@Test
	public void aSecondLauncherStartOnTheRunningTaskClosesItselfAndLeavesTheGame() {
		launch();
		waitFor("the login screen", this::onLoginScreen);
		ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// A launcher start that is not the task root must finish itself and leave
		// GameActivity.instance pointing at the running activity.
		shadowOf(second.get()).setIsTaskRoot(false);
		second.setup();
		assertTrue(second.get().isFinishing());
		second.pause().stop().destroy();
		assertSame(activity, GameActivity.instance);
	}

	@Test
	public void withoutNetworkTheNetworkSettingsDialogShows() {
		network(false);
		launch();
		waitFor("the network dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设置网络", String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle()));
		assertEquals("网络错误，请检查手机网络设置", latestAlert());
		// Without a network, the portal must never be asked.
		assertTrue(server.seen("/public.jsp").isEmpty());
	}

	@Test
	public void theOpenPortalIsAskedWithChannelAndClientIdAndLeadsToTheLocalCheck() {
		launch();
		waitFor("the login screen", this::onLoginScreen);
		Map<String, String> asked = server.seen("/public.jsp").get(0);
		assertEquals("QYTX01_C", asked.get("channel"));
		assertEquals(GameEnvironment.UserAccountInfoClientId, asked.get("clientId"));
		assertEquals("1", asked.get("x5flag"));
		// The portal gives no update URL, so the launch goes to local mode, and TokenUrl is taken
		// from the portal's answer.
		assertTrue("no update URL: local mode", GameEnvironment.DEBUGLOCALMODEL);
		assertEquals("http://www.game-portal.example/userdata.jsp", GameEnvironment.TokenUrl);
	}

	@Test
	public void aClosedPortalShowsItsMessage() {
		server.portal = "closed";
		launch();
		waitFor("the portal's message", () -> "服务器维护中，请稍后再试".equals(latestToast()));
		assertFalse(onLoginScreen());
	}

	@Test
	public void aGarbledOrFailingPortalIsTriedThreeMoreTimesThenTheUserIsTold() {
		for (String fault : new String[] {"garbled", "down"}) {
			server.portal = fault;
			// The recorded requests and toasts are cleared each round so the counts only cover
			// this fault.
			server.seen.clear();
			ShadowToast.reset();
			launch();
			waitFor("the give-up toast", () -> "无法连接中，请稍后重试".equals(latestToast()));
			// Four portal requests: the first plus three retries, after which the give-up toast
			// shows.
			assertEquals(fault, 4, server.seen("/public.jsp").size());
			// The activity is destroyed so the next round's launch starts fresh.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void theFirstRunMakesKeepsAndActivatesAClientId() {
		launch();
		waitFor("the activation", () -> !server.seen("/passport/activation").isEmpty());
		String id = GameEnvironment.UserAccountInfoClientId;
		// The new client id is 32 characters and is saved in preferences under its own name.
		assertEquals(32, id.length());
		assertEquals(id, activity.getPre("UserAccountInfoClientId"));
		Map<String, String> activation = server.seen("/passport/activation").get(0);
		assertEquals(id, activation.get("clientId"));
		assertEquals("QYTX01_C", activation.get("channel"));
		waitFor("the login screen", this::onLoginScreen);

		relaunch();
		waitFor("the login screen again", this::onLoginScreen);
		assertEquals(id, GameEnvironment.UserAccountInfoClientId);
		// The second run reuses the saved id and never activates again, so there is still one
		// activation request.
		assertEquals(1, server.seen("/passport/activation").size());
	}

	@Test
	public void theFirstRunInstallsTheBundledGameAndTheSecondSkipsIt() throws Exception {
		launch();
		waitFor("the install screen", () -> activity.frame != null && activity.frame.getParent() != null);
		// The install progress bar has a maximum of 2 and has advanced before the login screen
		// shows.
		waitFor("the install progress", () -> activity.pBar2.getMax() == 2 && activity.pBar2.getProgress() > 0);
		waitFor("the login screen", this::onLoginScreen);
		assertTrue(new File(webapp(), "index_sdk.html").isFile());
		assertTrue(new File(webapp(), "res.bin").isFile());

		relaunch();
		waitFor("the login screen again", this::onLoginScreen);
		// On the second run the install screen is never built, so frame stays null.
		assertNull("no install screen", activity.frame);
	}

	@Test
	public void theLocalCheckShowsTheLoginScreenWithTheClientId() {
		launch();
		waitFor("the login screen", this::onLoginScreen);
		TextView shown = (TextView) activity.findViewById(R.id.clientid);
		assertEquals(GameEnvironment.UserAccountInfoClientId, shown.getText().toString());
	}

	@Test
	public void aMobileNetworkWithoutExtraInfoIsReportedUnknown() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true);
		launch();
		waitFor("the login screen", this::onLoginScreen);
		String mobarg = new String(Base64.decode(URLDecoder.decode(GameEnvironment.mobarg, "UTF-8"), Base64.DEFAULT), "UTF-8");
		// The sixth "#"-separated field of the decoded mobarg holds the network detail, which a
		// mobile network without extra info reports as "UNKNOWN".
		assertEquals("UNKNOWN", mobarg.split("#")[5]);
	}

	@Test
	public void anUnreadableInstalledManifestIsInstalledAgain() throws Exception {
		launch();
		waitFor("the login screen", this::onLoginScreen);
		File resBin = new File(webapp(), "res.bin");
		// Three bytes that do not parse as a manifest make the next launch install the bundled
		// files again, restoring version 1.
		Files.write(resBin.toPath(), new byte[] {1, 2, 3});

		relaunch();
		waitFor("the install screen", () -> activity.frame != null);
		waitFor("the login screen", this::onLoginScreen);
		assertEquals(1, ResourceVersionProtos.AllResoureceData.parseFrom(Files.readAllBytes(resBin.toPath())).getV());
	}
}
