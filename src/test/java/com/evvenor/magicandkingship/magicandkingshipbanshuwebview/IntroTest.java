/*
 * Drives the intro activity CG and checks each way it hands over to GameActivity. Each case builds
 * a fresh CG, acts on it through a touch, a key, the video's completion callback or its handler,
 * and entersTheGame asserts the hand-over: the next started activity is GameActivity, CG is
 * finishing and the static CG.instance is cleared. GameEnvironment.CGINSTALLED is static state
 * shared with CG. Whether it is set before or after the video ends decides whether CG enters the
 * game at once or shows the install screen and waits.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The intro screen CG. */
public class IntroTest extends AppRun {

	private CG intro() {
		// setup() takes the activity through create, start and resume, so it is ready for input.
		return Robolectric.buildActivity(CG.class).setup().get();
	}

	/**
	 * All three conditions must hold: the GameActivity intent alone is not enough if CG stays
	 * alive or keeps its static instance.
	 */
	private static void entersTheGame(CG cg) {
		Intent next = shadowOf(cg).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(cg.isFinishing());
		assertNull(CG.instance);
	}

	@Test
	public void onceInstalledATouchAKeyOrTheVideosEndEntersTheGame() {
		// Set before any skip, so all three skips take the already-installed branch.
		GameEnvironment.CGINSTALLED = true;
		Consumer<CG> touch = cg -> cg.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Consumer<CG> key = cg -> cg.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Consumer<CG> videoEnd = cg -> cg.onCompletion(null);
		for (Consumer<CG> skip : java.util.Arrays.asList(touch, key, videoEnd)) {
			// A new CG for each skip, since the previous one has already finished.
			CG cg = intro();
			skip.accept(cg);
			entersTheGame(cg);
		}
	}

	@Test
	public void theVideosEndBeforeTheInstallShowsTheInstallScreenUntilItIsDone() throws Exception {
		CG cg = intro();
		// The video ends while the install flag is still unset, so CG must show the install screen
		// instead of leaving.
		cg.onCompletion(null);
		// The install screen is the first child of the content view: a ProgressBar followed by the
		// waiting text.
		ViewGroup screen = (ViewGroup) ((ViewGroup) cg.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(screen instanceof AbsoluteLayout);
		assertTrue(screen.getChildAt(0) instanceof ProgressBar);
		assertEquals("安装中,请稍后 ", ((TextView) screen.getChildAt(1)).getText().toString());
		assertFalse(cg.isFinishing());

		GameEnvironment.CGINSTALLED = true;
		// Only the flag changes here, so CG must notice it without any input; waitFor polls until
		// it finishes.
		waitFor("the game", cg::isFinishing);
		entersTheGame(cg);

		GameEnvironment.CGINSTALLED = false;
		// A skip during the wait must not make the waiting thread throw. The default handler is
		// swapped to record any uncaught exception and is restored in finally.
		Throwable[] crashed = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashed[0] = e);
		try {
			CG skipped = intro();
			skipped.onCompletion(null);
			// Gives the wait time to begin before the player skips.
			Thread.sleep(150);
			GameEnvironment.CGINSTALLED = true;
			skipped.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			entersTheGame(skipped);
			// Lets the waiting thread wake after the skip and end before the crash check.
			settle(300);
			assertNull("the waiting thread ends quietly once the player skipped", crashed[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void itsMessagesMarkTheInstallWithTheSkipHintOrSayTheCardIsFull() {
		CG cg = intro();
		// This message must both show the skip hint and set CGINSTALLED. Handler messages run
		// later, so the toast is polled.
		cg.mHandler.sendEmptyMessage(CG.CGINSTALLEDSKIP);
		waitFor("the skip hint", () -> "点击屏幕跳过CG动画".equals(latestToast()));
		assertTrue(GameEnvironment.CGINSTALLED);
		cg.mHandler.sendEmptyMessage(CG.SDCARDFULL);
		waitFor("the card-full toast", () -> "SD卡空间已满".equals(latestToast()));
	}
}
