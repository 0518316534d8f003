/*
 * Sends UI requests through JniUtility, runs the main looper so ActivityHandler handles them, and
 * checks the web view, cookies, browser intent, dialogs and disk check. Answers to the game are
 * read from the native call log.
 */
package com.meltavex.mushroomhero;

import static com.meltavex.mushroomhero.GameStartTest.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UiRequestsTest {
	private GameActivity game;

	@Before
	public void launch() throws Exception {
		game = GameLauncher.launch().get();
	}

	@Test
	public void webViewShowsHidesClearsAndCloses() {
		// Type 1 loads the string as a URL.
		JniUtility.showWebView("http://127.0.0.1/notice.html", 10, 20, 300, 200, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("http://127.0.0.1/notice.html", shadowOf(game.webView).getLastLoadedUrl());
		// x and y become the left and top margins, and w and h become the width and height.
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) game.webView.getLayoutParams();
		assertEquals(300, place.width);
		assertEquals(200, place.height);
		assertEquals(20, place.topMargin);
		assertEquals(10, place.leftMargin);

		JniUtility.setWebviewVisible(false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, game.webView.getVisibility());
		// Both requests wait in the queue, and one idle runs them in the order they were sent.
		JniUtility.setWebviewVisible(true);
		JniUtility.deleteCache();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, game.webView.getVisibility());
		assertTrue(shadowOf(game.webView).wasClearCacheCalled());

		// Type 2 loads the string as HTML data instead of a URL.
		JniUtility.showWebView("<p>hi</p>", 0, 0, 100, 100, 2);
		ShadowLooper.idleMainLooper();
		assertEquals("<p>hi</p>", shadowOf(game.webView).getLastLoadDataWithBaseURL().data);

		JniUtility.closeWebView();
		ShadowLooper.idleMainLooper();
		// Closing drops the activity's reference, so later hide or clear-cache requests do
		// nothing.
		assertNull(game.webView);
	}

	@Test
	public void deleteCookiesRemovesEveryCookie() {
		CookieManager.getInstance().setCookie("http://127.0.0.1", "id=1");
		JniUtility.deleteCookies();
		ShadowLooper.idleMainLooper();
		assertFalse(CookieManager.getInstance().hasCookies());
	}

	@Test
	public void browserUrlOpensWithActionView() {
		JniUtility.linkToBrowserUrlStr("http://127.0.0.1/news");
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/news", intent.getDataString());
	}

	@Test
	public void dialogShowsOnlyLabelledButtonsAndReportsTheChoice() {
		// The order is title, message, left, right, mid. The empty mid leaves no neutral button.
		JniUtility.showDialog("标题", "内容", "好", "不", "");
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("内容", shadowOf(dialog).getMessage().toString());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		assertEquals("不", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// The right button is the negative one and reports index 1.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(nativeCalls().contains("showDialogResult(1)"));

		JniUtility.showDialog("标题", "内容", "", "", "中");
		ShadowLooper.idleMainLooper();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		// closeDialog reaches only the latest dialog, which is the one stored by the last show.
		GameSdkBridge.instance.closeDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void diskCheckAnswersAtOnceOrAfterTheNotice() {
		String dir = JniUtility.getDiskCacheDir();
		// All 10 blocks are marked available, so the free space is exactly 10 × BLOCK_SIZE.
		ShadowStatFs.registerStats(dir, 100, 10, 10);
		// A request equal to the free space counts as enough and is answered with no notice.
		JniUtility.checkDiskRomSpace(10 * ShadowStatFs.BLOCK_SIZE);
		ShadowLooper.idleMainLooper();
		assertEquals(1, nativeCalls().stream().filter("rspCheckDiskRomSpace()"::equals).count());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// One byte more than the free space shows the notice. The count stays at 1 until its
		// button is pressed.
		JniUtility.checkDiskRomSpace(10 * ShadowStatFs.BLOCK_SIZE + 1);
		ShadowLooper.idleMainLooper();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.disk_space_low), shadowOf(notice).getMessage().toString());
		assertEquals(1, nativeCalls().stream().filter("rspCheckDiskRomSpace()"::equals).count());
		// Pressing OK sends the answer the first request gave at once, making the count 2.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, nativeCalls().stream().filter("rspCheckDiskRomSpace()"::equals).count());
	}
}
