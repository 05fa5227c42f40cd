/*
 * Follows the launch from the login through to the game page. The shared server records every
 * request, and seen(path) returns one parameter map per request. Its fields (appKey, loginResult)
 * and QYTXApi.cancelNextLogin steer the path each case takes. The checks read the base URL and
 * data passed to loadDataWithBaseURL, the mobarg parameter of the user-data request, the alerts
 * for refused logins and the script handed to the loaded page.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.qygame.qytx.lmqs.R;
import com.qytx.common.QYTXApi;

import java.util.Map;

import org.junit.Test;

/** From the login screen to the game page. */
public class LoginTest extends AppRun {

	@Test
	public void aVerifiedLoginLoadsTheGamePageWithTheUserDataUrlAsBase() throws Exception {
		launch();
		waitFor("the game page", this::onGamePage);
		// The uid sent to the sign-in check must reappear as the username in the game page's base
		// URL.
		Map<String, String> check = server.seen("/Api/Member/CheckLogin").get(0);
		String base = gameView().getLastLoadDataWithBaseURL().baseUrl;
		assertTrue(base, base.startsWith("file:///"));
		assertTrue(base, base.contains("/webapp/index_sdk.html?username=" + check.get("uid") + "&passId="));
		assertTrue(base, base.contains("&channel=QYTX01_C&cdn=http://www.game-portal.example/cdn/"));
		assertTrue(gameView().getLastLoadDataWithBaseURL().data.contains("SetClientCfg"));
		// mobarg arrives URL-encoded around Base64 of UTF-8 text. Decoded, it starts with the
		// client id and the channel, each followed by "#".
		String mobarg = new String(java.util.Base64.getDecoder().decode(java.net.URLDecoder.decode(
				server.seen("/userdata.jsp").get(0).get("mobarg"), "UTF-8")), "UTF-8");
		assertTrue(mobarg, mobarg.startsWith(GameEnvironment.UserAccountInfoClientId + "#QYTX01_C#"));
	}

	@Test
	public void aFailedSignInCheckLoadsNoGamePage() {
		// With the server holding a different key, the sign-in check still happens but must not
		// lead on to the user-data request.
		server.appKey = "ANOTHER_KEY";
		launch();
		waitFor("the sign-in check", () -> !server.seen("/Api/Member/CheckLogin").isEmpty());
		// Waits long enough for any late user-data request to show up before asserting there was
		// none.
		settle(500);
		assertTrue(server.seen("/userdata.jsp").isEmpty());
		assertFalse(onGamePage());
	}

	@Test
	public void eachRefusedLoginResultAlertsAndGoesBackToLogIn() {
		// Indexed by login result. Slot 0 is never read because result 0 is the one that lets the
		// login through.
		String[] alerts = {null, "系统错误", "验证失败", "渠道未匹配"};
		server.loginResult = 1;
		launch();
		for (int result = 1; result <= 3; result++) {
			String alert = alerts[result];
			waitFor(alert, () -> alert.equals(latestAlert()));
			// Trace: result 1 is answered and alerted, then the next login gets 2, then 3, then 0,
			// which succeeds on the fourth try.
			server.loginResult = result < 3 ? result + 1 : 0;
			waitFor("the login screen", this::onLoginScreen);
		}
		waitFor("the game page after logging in again", this::onGamePage);
		// Four user-data requests, one for each of the three refused logins and one for the final
		// one.
		assertEquals(4, server.seen("/userdata.jsp").size());
	}

	@Test
	public void aCancelledLoginShowsTheButtonWhichLogsInAgain() {
		QYTXApi.cancelNextLogin();
		launch();
		waitFor("the login button", () -> onLoginScreen()
				&& activity.findViewById(R.id.buttonLogin).getVisibility() == View.VISIBLE);
		// A cancelled login must never reach the sign-in check.
		assertTrue(server.seen("/Api/Member/CheckLogin").isEmpty());
		activity.findViewById(R.id.buttonLogin).performClick();
		waitFor("the game page", this::onGamePage);
	}

	@Test
	public void theLoadedPageIsHandedTheChannelAndClientId() {
		launch();
		waitFor("the game page", this::onGamePage);
		WebView view = activity.mCacheWebView.mCacheWebView;
		// Plays the page's start and finish through the client, which must then evaluate
		// SetClientCfg with the channel and client id.
		gameView().getWebViewClient().onPageStarted(view, "file:///index_sdk.html", null);
		gameView().getWebViewClient().onPageFinished(view, "file:///index_sdk.html");
		String handed = gameView().getLastEvaluatedJavascript();
		assertTrue(handed, handed.startsWith("javascript:SetClientCfg('{\"channel\":\"QYTX01_C\",\"clientId\":\""
				+ GameEnvironment.UserAccountInfoClientId + "\""));
	}
}
