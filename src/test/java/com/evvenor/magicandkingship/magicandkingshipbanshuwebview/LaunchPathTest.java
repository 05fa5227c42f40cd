package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchPathTest extends AppRun {

	@Test
	public void newUserReachesTheGamePage() {
		launch();
		waitFor("the game page", this::onGamePage);
		String base = gameView().getLastLoadDataWithBaseURL().baseUrl;
		assertTrue(base, base.contains("index_sdk.html?username="));
	}
}
