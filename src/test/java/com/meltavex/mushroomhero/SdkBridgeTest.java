/*
 * Drives the SDK bridge from the native side through JniUtility and reads the results from the
 * native call log. It covers billing through the GameInterface stub, the purchase callback's
 * result mapping, custom exit, login, device and package values, operator codes and network types.
 */
package com.meltavex.mushroomhero;

import static com.meltavex.mushroomhero.GameStartTest.nativeCalls;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.meltavex.sdk.cmgame.PurchaseCallback;
import com.meltavex.sdk.cmgame.PurchaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
	private GameActivity game;

	@Before
	public void launch() throws Exception {
		game = GameLauncher.launch().get();
	}

	/**
	 * The stub's billing result outlives a test, so it is reset to 2 after each one. Otherwise a
	 * test that sets 1 would leak a paid result into later tests.
	 */
	@After
	public void unpaid() {
		GameInterface.setBillingResult(2);
	}

	@Test
	public void purchaseBillsLastThreeDigitsAndReportsTheResult() {
		// The paycode's last three digits, "015", are what is billed.
		JniUtility.onBuyProductItem("paycode:000123015;orderid:7;customdata:x", 0);
		ShadowLooper.idleMainLooper();
		// The stub logs each billing call and the result it returned. A result of 2 reaches the
		// game as 0, unpaid.
		assertEquals("doBilling 015 answers 2", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
		assertTrue(nativeCalls().contains("buyProductItemResult(\"\", 0)"));

		GameInterface.setBillingResult(1);
		JniUtility.onBuyProductItem("paycode:000123015;orderid:8;customdata:x", 0);
		ShadowLooper.idleMainLooper();
		assertTrue(nativeCalls().contains("buyProductItemResult(\"\", 1)"));
	}

	@Test
	public void onlyARealSuccessCountsAsPaid() {
		// Calls the callback directly, with no billing request in between.
		PurchaseCallback callback = new PurchaseCallback(game, new PurchaseHandler());
		// Only the last call, code 1 with an empty third argument, is expected to count as paid.
		// Code 1 with "10", code 2 and code 3 all report 0.
		callback.onResult(1, "015", "10");
		callback.onResult(2, "015", "");
		callback.onResult(3, "015", "");
		callback.onResult(1, "015", "");
		ShadowLooper.idleMainLooper();
		List<String> calls = nativeCalls();
		// The four results are the last four calls, in the order the callbacks ran.
		List<String> results = calls.subList(calls.size() - 4, calls.size());
		assertEquals(Arrays.asList("buyProductItemResult(\"\", 0)", "buyProductItemResult(\"\", 0)",
				"buyProductItemResult(\"\", 0)", "buyProductItemResult(\"\", 1)"), results);
	}

	@Test
	public void customExitGoesThroughTheSdkToExitApp() {
		// The flag is 1 after start-up, so the game shows the SDK's exit screen instead of its
		// own.
		assertEquals(1, JniUtility.getThirdpartyCustomExit());
		JniUtility.notifyShowCustomExitUI();
		ShadowLooper.idleMainLooper();
		assertTrue(nativeCalls().contains("exitApp(0)"));
	}

	@Test
	public void loginIsAnsweredAtOnce() {
		JniUtility.loginThirdPartyAccount(0);
		ShadowLooper.idleMainLooper();
		assertTrue(nativeCalls().contains("notifyLoginAccountDone(\"\")"));
	}

	@Test
	public void deviceInfoAndValuesFromTheSdkInit() {
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460001234567890");
		// The device string is sent back as one native call once the request has been handled.
		JniUtility.reqUserDeviceInfo();
		ShadowLooper.idleMainLooper();
		assertTrue(nativeCalls().contains("rspUserDeviceInfo(\"model:" + Build.MODEL + ";os:"
				+ Build.VERSION.RELEASE + ";imei:860000000000001;imsi:460001234567890\")"));

		// Gives the package a known signature so that the length written back can be checked:
		// "3082a1b2" has 8 characters.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
				new Signature[] {new Signature("3082a1b2")};
		int[] sizeCnt = new int[1];
		assertEquals("3082a1b2", JniUtility.reqApkSignInfo(sizeCnt));
		assertArrayEquals(new int[] {8}, sizeCnt);

		// These values are set during start-up.
		assertEquals("0000", JniUtility.getSubChannelId());
		assertEquals(1, JniUtility.getThirdpartySoundSetting());
		assertEquals("确定", JniUtility.getString(DialogStrings.BUTTON_OK));
		// An unknown string id gives "".
		assertEquals("", JniUtility.getString(99));
	}

	@Test
	public void operatorCodes() {
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// Each operator code is paired with the code at the same index. The last one is not in the
		// mapping and falls through to 0.
		String[] operators = {"46000", "46002", "46007", "46001", "46003", "46011"};
		int[] codes = {1, 1, 1, 2, 3, 0};
		for (int i = 0; i < operators.length; i++) {
			shadowOf(tm).setSimOperator(operators[i]);
			assertEquals(operators[i], codes[i], JniUtility.getOpratorCode());
		}
	}

	@Test
	public void networkTypes() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, JniUtility.getNetwordStatus());
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, null));
		assertEquals(JniUtility.NETTYPE_WIFI, JniUtility.getNetwordStatus());
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "CMNET"));
		assertEquals(JniUtility.NETTYPE_CMNET, JniUtility.getNetwordStatus());
		// The lowercase extra gives the same type as its uppercase form, so the match ignores
		// case.
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "cmwap"));
		assertEquals(JniUtility.NETTYPE_CMWAP, JniUtility.getNetwordStatus());
		// A mobile network whose extra is empty or null counts as no known type.
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, ""));
		assertEquals(0, JniUtility.getNetwordStatus());
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, null));
		assertEquals(0, JniUtility.getNetwordStatus());
	}

	/**
	 * Builds a connected network of the given type whose extra info carries the marker the status
	 * check reads.
	 */
	private static NetworkInfo network(int type, String extra) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(extra);
		return info;
	}
}
