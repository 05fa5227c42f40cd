/*
 * One long Robolectric test that walks a new user's start with native graphics, so every view
 * draws into a real bitmap. Resources and fonts are loaded first. After launch it waits for each
 * screen in turn and calls show, which prints what is visible and saves a numbered PNG. After
 * login it plays the WebView's page callbacks by hand and reads what the page was handed. It then
 * checks GameInterFace.isGuest, a WebSocket round trip to a local echo server, and the back key
 * with its exit dialog.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.websocket.WebSocket;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.websocket.WebSocketFactory;
import com.qygame.qytx.lmqs.R;
import com.qytx.common.QYTXApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.EchoWebSocketServer;

/**
 * The start (README): a new user's run from the launcher to the game page, each screen printed
 * and saved as a PNG under target/screens. -Dgame.update=<folder> serves an update folder.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart extends AppRun {
	/**
	 * Counts the screens shown, numbering the PNGs; the first call saves 01-splash.png.
	 */
	private int shown;
	/**
	 * Kept between show calls so each dialog and toast is printed only the first time it appears.
	 */
	private Dialog lastDialog;
	private String lastToast;

	@Test
	public void start() throws Exception {
		// An empty property skips the update folder, the download screen wait and the closing
		// res.bin report.
		String update = System.getProperty("game.update", "");
		if (!update.isEmpty()) {
			server.updateFolder = new File(update).getAbsoluteFile();
			System.out.println("update server: serving " + server.updateFolder);
		}
		QYTXApi.cancelNextLogin();
		// resources and native graphics load on first use: before the launch, so that it is not held up
		Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(R.layout.main);
		new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).drawText("登录", 0, 8, new android.graphics.Paint());
		launch();
		show("splash");
		// Waits until the install frame is attached and its bar has moved, so the screenshot shows
		// progress.
		waitFor("the install screen", () -> activity.frame != null && activity.frame.getParent() != null
				&& activity.pBar2.getProgress() > 0);
		show("install");
		if (!update.isEmpty()) {
			// A maximum above 2 with progress above 0 is taken to mean the download has set its
			// byte total and begun counting.
			waitFor("the download screen", () -> activity.frame2 != null && activity.pBar2.getMax() > 2
					&& activity.pBar2.getProgress() > 0);
			show("download");
		}
		// The login layout appears before its button is visible, so both are required.
		waitFor("the login button", () -> onLoginScreen()
				&& activity.findViewById(R.id.buttonLogin).getVisibility() == View.VISIBLE);
		show("login");
		System.out.println("-> the player taps 登录");
		activity.findViewById(R.id.buttonLogin).performClick();
		waitFor("the game page", this::onGamePage);
		WebView view = activity.mCacheWebView.mCacheWebView;
		// Robolectric's WebView loads nothing and calls no client callbacks by itself, so the test
		// calls them with the base URL the app passed to loadDataWithBaseURL.
		String base = gameView().getLastLoadDataWithBaseURL().baseUrl;
		gameView().getWebViewClient().onPageStarted(view, base, null);
		gameView().getWebViewClient().onPageFinished(view, base);
		// Lets the main-looper tasks posted by those callbacks run before the screenshot.
		settle(300);
		show("game");
		System.out.println("page: index_sdk.html loaded with base " + base);
		System.out.println("page was handed: " + gameView().getLastEvaluatedJavascript());
		GameInterFace game = (GameInterFace) gameView().getJavascriptInterface("GameInterFace");
		System.out.println("-> the page asks isGuest() before any name was saved: " + game.isGuest());
		// Port 0 lets the system pick a free port; getPort turns positive once the server is
		// bound.
		EchoWebSocketServer echo = new EchoWebSocketServer(0);
		echo.start();
		waitFor("the WebSocket server", () -> echo.getPort() > 0);
		WebSocketFactory factory = (WebSocketFactory) gameView().getJavascriptInterface("WebSocketFactory");
		String ws = "ws://127.0.0.1:" + echo.getPort() + "/";
		System.out.println("-> the page opens " + ws + " through WebSocketFactory and sends 你好");
		WebSocket socket = factory.getInstance(ws);
		// Each event is seen as the latest script evaluated in the view, so each wait looks for
		// its type name there.
		waitFor("open", () -> String.valueOf(gameView().getLastEvaluatedJavascript()).contains("onopen"));
		System.out.println("page was handed: " + gameView().getLastEvaluatedJavascript());
		socket.send("你好");
		waitFor("the echo", () -> String.valueOf(gameView().getLastEvaluatedJavascript()).contains("onmessage"));
		System.out.println("page was handed: " + gameView().getLastEvaluatedJavascript());
		System.out.println("-> the page closes the socket");
		socket.close();
		waitFor("close", () -> String.valueOf(gameView().getLastEvaluatedJavascript()).contains("onclose"));
		System.out.println("page was handed: " + gameView().getLastEvaluatedJavascript());
		// An empty connection set shows the close also ended the connection on the server side.
		waitFor("the server let go", () -> echo.connections().isEmpty());
		System.out.println("echo server connections now: " + echo.connections().size());
		echo.stop();
		System.out.println("-> the player presses back");
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		show("exit");
		System.out.println("-> the player answers 否: the game stays");
		((android.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(200);
		if (!update.isEmpty()) {
			// The same folder that webappDir in CheckGameResource resolves.
			File webapp = new File(android.os.Environment.getExternalStorageDirectory() + GameEnvironment.BASEURL);
			System.out.println("installed res.bin version: " + ResourceVersionProtos.AllResoureceData
					.parseFrom(java.nio.file.Files.readAllBytes(new File(webapp, "res.bin").toPath())).getV());
			System.out.println("webapp now holds: " + String.join(", ", webapp.list()));
		}
	}

	/** Prints what the screen shows (texts, dialogs, toasts) and saves it as a PNG. */
	private void show(String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println();
		System.out.println("== screen " + (++shown) + ": " + name + " ==");
		for (String shows : describe(root, new ArrayList<String>())) {
			System.out.println("  " + shows);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			System.out.println("  dialog: " + String.join(" | ", describe(dialog.getWindow().getDecorView(), new ArrayList<String>())));
		}
		String toast = latestToast();
		if (toast != null && !toast.equals(lastToast)) {
			lastToast = toast;
			System.out.println("  toast: " + toast);
		}
		// A window not yet laid out has width 0, and a zero-size bitmap cannot be created, so the
		// view is laid out at 480 by 800 first.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory; for example, shown 3 and "download" give
		// target/screens/03-download.png.
		File png = new File("target/screens", String.format("%02d-%s.png", shown, name));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + png.getPath());
	}

	/** What each visible view shows, in drawing order. */
	private static List<String> describe(View v, List<String> into) {
		// Skips both GONE and INVISIBLE views along with everything below them.
		if (v.getVisibility() != View.VISIBLE) {
			return into;
		}
		// Order matters: a Button with text prints as text because it is a TextView, and
		// ImageButton is tested before ImageView because it extends it. A TextView with no text
		// falls through to the other checks.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			into.add("text: " + ((TextView) v).getText());
		} else if (v instanceof ImageButton) {
			into.add("button: " + v.getContentDescription());
		} else if (v instanceof ProgressBar) {
			ProgressBar bar = (ProgressBar) v;
			into.add("progress: " + bar.getProgress() + " / " + bar.getMax());
		} else if (v instanceof WebView) {
			into.add("web view: " + shadowOf((WebView) v).getLastLoadDataWithBaseURL().baseUrl);
		} else if (v instanceof ImageView) {
			into.add("image");
		}
		if (v instanceof ViewGroup) {
			// Children are visited depth first in index order.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), into);
			}
		}
		return into;
	}
}
