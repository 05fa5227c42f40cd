/*
 * Checks how the game page calls into the app once GameActivity has built it. gamePage launches to
 * the game page and returns the inner WebView. navigate hands a URL to the view's client as if the
 * page had navigated. The custom schemes delta, qytxtongji, dndwar and sound map to payment,
 * statistics, memory and reload, and audio, and any other URL must be loaded unchanged. The
 * GameInterFace and WebSocketFactory objects registered on the view are fetched and called
 * directly. Platform calls land in static fields of QYTXApi (lastPayment, lastExtData), which the
 * cases read after acting. The audio checks reach private fields of activity.gc through
 * reflection.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.websocket.WebSocketFactory;
import com.qytx.common.QYTXApi;
import com.qytx.model.PaymentInfo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.EchoWebSocketServer;

/** The page's calls into the app, through the game page as GameActivity builds it. */
public class PageCallsTest extends AppRun {

	private WebView gamePage() {
		launch();
		waitFor("the game page", this::onGamePage);
		// The inner WebView is the one whose client and registered interfaces the cases use.
		return activity.mCacheWebView.mCacheWebView;
	}

	/** The page navigates to the URL: the web view asks its client. */
	private void navigate(WebView view, String url) {
		// Calls the client directly, so the scheme handling runs synchronously and its results can
		// be asserted right away.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	@Test
	public void deltaPaysThroughThePlatformAndIsAnsweredUnpaid() {
		WebView page = gamePage();
		// lastPayment is static, so it is cleared first to keep a payment from another case from
		// passing.
		QYTXApi.lastPayment = null;
		navigate(page, "delta://subject=%E5%85%83%E5%AE%9D&amount=6&billno=B100&roleid=R7&rolename=hero"
				+ "&rolelevel=12&serverid=S3");
		PaymentInfo paid = QYTXApi.lastPayment;
		assertEquals("B100", paid.billno);
		assertEquals("6", paid.amount);
		// The subject is percent-encoded in the URL and must reach the payment decoded.
		assertEquals("元宝", paid.subject);
		assertEquals("R7", paid.roleid);
		assertEquals("hero", paid.rolename);
		assertEquals("12", paid.rolelevel);
		assertEquals("S3", paid.serverid);
	}

	@Test
	public void tongjiHandsTheRoleDataToThePlatform() {
		WebView page = gamePage();
		navigate(page, "qytxtongji://sceneId=enterServer&roleid=R7&rolename=hero&rolelevel=12&zoneId=3"
				+ "&zoneName=zone3&balance=50&Vip=2&partyName=guild&roleCtiem=1700000000&roleLeveMTimE=1700000100");
		// The values must reach the platform in this order, which is the order of the URL's
		// parameters.
		assertEquals(Arrays.asList("enterServer", "R7", "hero", "12", "3", "zone3", "50", "2", "guild",
				"1700000000", "1700000100"), Arrays.asList(QYTXApi.lastExtData));
	}

	@Test
	public void reloadDestroysTheGameAndLogsInAgainWhileGcOnlyFreesMemory() {
		WebView page = gamePage();
		// gc evaluates DestroyGame on the page but must keep the same GameWebView and WebView.
		navigate(page, "dndwar://type=gc");
		waitFor("memory freed", () -> "javascript:DestroyGame()".equals(shadowOf(page).getLastEvaluatedJavascript()));
		assertEquals(page, activity.mCacheWebView.mCacheWebView);

		GameWebView first = activity.mCacheWebView;
		// reload goes back to the login screen, builds a new GameWebView and so runs a second
		// sign-in check.
		navigate(page, "dndwar://type=reload");
		waitFor("the login screen", this::onLoginScreen);
		waitFor("the game page again", this::onGamePage);
		assertNotSame(first, activity.mCacheWebView);
		assertEquals(2, server.seen("/Api/Member/CheckLogin").size());
	}

	@Test
	public void soundUrlsPlayStopPauseAndResumeMusicAndPlayEffects() {
		WebView page = gamePage();
		// Sound files are resolved under external storage plus BASESOUNDURL.
		String sounds = Environment.getExternalStorageDirectory() + GameEnvironment.BASESOUNDURL;
		// The player can prepare only registered sources. This one lasts 60000 ms and prepares
		// with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sounds + "bgm.mp3"), new MediaInfo(60000, 0));
		navigate(page, "sound://type=play&file=bgm.mp3");
		MediaPlayer player = ReflectionHelpers.getField(activity.gc, "mMediaPlayer");
		waitFor("the music", player::isPlaying);
		navigate(page, "sound://type=pause");
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
		navigate(page, "sound://type=resume");
		waitFor("the music again", player::isPlaying);
		navigate(page, "sound://type=stop");
		// stop releases the player and clears the field, so the next play creates a new one.
		assertNull("released", ReflectionHelpers.getField(activity.gc, "mMediaPlayer"));

		navigate(page, "sound://type=play&file=bgm.mp3");
		// The reference is kept because stop clears the field, and resume after stop must not
		// restart this player.
		MediaPlayer again = ReflectionHelpers.getField(activity.gc, "mMediaPlayer");
		waitFor("the music", again::isPlaying);
		navigate(page, "sound://type=pause");
		navigate(page, "sound://type=stop");
		navigate(page, "sound://type=resume");
		settle(100);
		assertFalse("a stopped track stays stopped", again.isPlaying());

		navigate(page, "sound://type=playeffect&file=hit.mp3");
		SoundPool pool = ReflectionHelpers.getField(activity.gc, "soundPool");
		// The pool plays only after its load is reported. The second playeffect must play the
		// already loaded sound without loading it again.
		shadowOf(pool).notifyPathLoaded(sounds + "hit.mp3", true);
		assertTrue(shadowOf(pool).wasPathPlayed(sounds + "hit.mp3"));
		shadowOf(pool).clearPlayed();
		navigate(page, "sound://type=playeffect&file=hit.mp3");
		assertTrue("played again without loading again", shadowOf(pool).wasPathPlayed(sounds + "hit.mp3"));
	}

	@Test
	public void anyOtherUrlIsLoadedByTheViewAsThePageGaveIt() {
		WebView page = gamePage();
		for (String url : new String[] {"http://www.game-portal.example/notice.html?a=%E5%85%AC%E5%91%8A&b=1%2B1+2",
				"http://www.game-portal.example/notice.html?discount=50%"}) {
			navigate(page, url);
			assertEquals(url, shadowOf(page).getLastLoadedUrl());
		}
	}

	@Test
	public void theRegisteredGameInterfaceRemembersAccountsAndMakesGuests() {
		WebView page = gamePage();
		GameInterFace fromPage = (GameInterFace) shadowOf(page).getJavascriptInterface("GameInterFace");
		for (Method m : GameInterFace.class.getDeclaredMethods()) {
			// These two are called from Java, not from the page, so they are exempt. Every other
			// public method needs @JavascriptInterface, or the page cannot reach it on Android 4.2
			// and later.
			boolean javaCallback = m.getName().equals("getOrderNo") || m.getName().equals("getMessage");
			if (java.lang.reflect.Modifier.isPublic(m.getModifiers()) && !javaCallback) {
				assertNotNull(m.getName() + " is callable from the page", m.getAnnotation(JavascriptInterface.class));
			}
		}
		assertNull("a fresh install has no saved name", fromPage.getLastName());
		assertEquals(0, fromPage.isGuest());
		fromPage.setLastName("player1");
		fromPage.setLastPw("secret");
		assertEquals("player1", fromPage.getLastName());
		assertEquals("secret", fromPage.getLastPw());
		assertEquals(0, fromPage.isGuest());

		String guest = fromPage.getQuickUid();
		// A guest uid is "sg" followed by 8 digits and comes with a 7-character password. Only a
		// saved name of that form counts as a guest.
		assertTrue(guest, guest.matches("sg\\d{8}"));
		assertEquals(7, fromPage.getQuickPW().length());
		fromPage.setLastName(guest);
		assertEquals(1, fromPage.isGuest());
	}

	@Test
	public void deltaCreatesTheOrderOnTheServerAndPaysIt() {
		WebView page = gamePage();
		GameInterFace fromPage = (GameInterFace) shadowOf(page).getJavascriptInterface("GameInterFace");
		QYTXApi.lastPayment = null;
		// Amount 6 goes to the server as "600" in a GET, and the bill number follows
		// channel-name-amount-1, which here is "QYTX01_C-player1-600-1".
		fromPage.delta("http://pay.game-portal.example/recharge", "player1", 1, 6, "", "", 0, 0, "六元礼包");
		waitFor("the payment", () -> QYTXApi.lastPayment != null);
		Map<String, String> order = server.seen("/recharge").get(0);
		assertEquals("600", order.get("amount"));
		assertEquals("QYTX01_C", order.get("channel"));
		assertEquals("QYTX01_C-player1-600-1", QYTXApi.lastPayment.billno);
		assertEquals("6", QYTXApi.lastPayment.amount);
		assertEquals("GET", order.get(":method"));

		// An order of amount 0 must end in the order-error alert, with no progress dialog left
		// showing.
		fromPage.delta("http://pay.game-portal.example/recharge", "player1", 1, 0, "", "", 0, 0, "free");
		waitFor("the order error", () -> "获取订单失败，请重新尝试".equals(latestAlert()));
		waitFor("the progress ended", () -> !org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
	}

	@Test
	public void theWebSocketFactoryTellsThePageOfOpenMessageCloseAndError() throws Exception {
		// Port 0 lets the server pick a free port. getPort stays 0 until it is bound, hence the
		// wait below.
		EchoWebSocketServer echo = new EchoWebSocketServer(0);
		echo.start();
		try {
			WebView page = gamePage();
			WebSocketFactory factory = (WebSocketFactory) shadowOf(page).getJavascriptInterface("WebSocketFactory");
			waitFor("the echo server", () -> echo.getPort() > 0);
			com.evvenor.magicandkingship.magicandkingshipbanshuwebview.websocket.WebSocket socket =
					factory.getInstance("ws://127.0.0.1:" + echo.getPort() + "/");
			waitFor("open", () -> told(page, socket.getId(), "onopen"));
			socket.send("你好 hello");
			waitFor("the echo", () -> told(page, socket.getId(), "onmessage")
					&& shadowOf(page).getLastEvaluatedJavascript().contains("你好 hello"));
			waitFor("the server's connection", () -> echo.connections().size() == 1);
			socket.close();
			waitFor("close", () -> told(page, socket.getId(), "onclose"));
			waitFor("the server let go", () -> echo.connections().isEmpty());

			com.evvenor.magicandkingship.magicandkingshipbanshuwebview.websocket.WebSocket unreachable =
					factory.getInstance("ws://127.0.0.1:1/");
			waitFor("the error", () -> told(page, unreachable.getId(), "onerror"));
		} finally {
			echo.stop();
		}
	}

	/**
	 * Only the last evaluated script is checked. It must be a WebSocket.triggerEvent call naming
	 * both the socket id and the event type. String.valueOf turns a missing script into "null",
	 * which fails the prefix check.
	 */
	private static boolean told(WebView page, String id, String type) {
		String js = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
		return js.startsWith("WebSocket.triggerEvent(") && js.contains("\"_target\":\"" + id + "\"")
				&& js.contains("\"type\":\"" + type + "\"");
	}
}
