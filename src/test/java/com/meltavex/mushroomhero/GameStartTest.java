/*
 * Checks the start-up order of the native calls. Each call is logged under ShadowJniUtility.TAG as
 * a string such as "notifyLogoShowPaused(1)", and nativeCalls collects those strings in order for
 * the other tests to search.
 */
package com.meltavex.mushroomhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.cpp.ShadowJniUtility;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Also the README's start: it prints the app's log. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	/**
	 * Returns the calls made so far in this test, in the order they were logged.
	 */
	static List<String> nativeCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ShadowJniUtility.TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void launcherStartsGameWhichPausesLogoUntilBillingIsReady() throws Exception {
		// Sends every log line to standard output so a run shows the app's log.
		ShadowLog.stream = System.out;
		GameActivity game = GameLauncher.launch().get();

		List<String> calls = nativeCalls();
		int paused = calls.indexOf("notifyLogoShowPaused(1)");
		assertTrue(calls.toString(), paused >= 0);
		// indexOf gives -1 when the call is missing, so the check fails both when the unpause is
		// absent and when it comes before the pause.
		assertTrue(calls.toString(), calls.indexOf("notifyLogoShowPaused(0)") > paused);
		assertEquals(GameActivity.class, game.getClass());
	}
}
