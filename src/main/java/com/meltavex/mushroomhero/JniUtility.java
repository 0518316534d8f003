/*
 * Static bridge between the native game library and Android. The native methods here are
 * implemented in the loaded libraries. The Java methods either answer at once (network type, cache
 * directory, elapsed time, download state, GameSdkBridge values) or pack their arguments into a
 * Bundle and post a message to GameActivity's handler, so the work happens on that handler's
 * thread. GameActivity.onCreate sets appContext, and the methods that use it need it to be
 * non-null.
 */
package com.meltavex.mushroomhero;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

public class JniUtility {
	///////////////////////////////////////////////////
	//                  网络类型
	//////////////////////////////////////////////////
	// 中国移动 CMNET 接入点
	public static final int NETTYPE_CMNET = 3;
	// 中国移动 CMWAP 接入点
	public static final int NETTYPE_CMWAP = 2;
	// 无线局域网络
	public static final int NETTYPE_WIFI = 1;

	///////////////////////////////////////////////////
	//                  静态成员变量
	//////////////////////////////////////////////////
	static Context appContext;
	static GameHelper helper;
	static final int DEFAULT_FLAG							= 1;
	
	//////////////////////////////////////////////////

	static int initGlobal() {
		// Native init receives appContext, so it must run after GameActivity.onCreate has set it,
		// as onCreate does.
		return JniUtility.initGlobalInfo(appContext);
	}

	static native void buyProductItemResult(String productId, int price);

	/**
	 * The option travels under "fun", the key that GameActivity.onThirdpartyCall reads.
	 */
	public static void callThirdpartyFunction(int option) {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_THIRDPARTY_CALL);
		Bundle data = new Bundle();
		data.putInt("fun", option);
		msg.setData(data);
		msg.sendToTarget();
	}

	/**
	 * The requested size goes under "sizeCnt" with MSG_CHECK_DISK_SPACE.
	 */
	public static void checkDiskRomSpace(int size) {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_CHECK_DISK_SPACE);
		Bundle data = new Bundle();
		data.putInt("sizeCnt", size);
		msg.setData(data);
		msg.sendToTarget();
	}

	/**
	 * Posts MSG_DESTROY_WEBVIEW, whose value equals MSG_CLOSE_WEBVIEW.
	 */
	public static void closeWebView() {
		Message message = new Message();
		message.what = GameActivity.MSG_DESTROY_WEBVIEW;
		GameActivity.getHandler().sendMessage(message);
	}

	public static void deleteCache() {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_DELETE_CACHE);
		msg.sendToTarget();
	}

	public static void deleteCookies() {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_DELETE_COOKIES);
		msg.sendToTarget();
	}

	public static native void exitApp(int customUI);

	public static native String getAppCode();

	public static native String getAppKey();

	public static String getDiskCacheDir() {
		String cachePath = null;
		// The external storage root is used when it is mounted or not removable; only otherwise is
		// the app's private cache dir used. A separator is appended in both cases, so callers can
		// add a file name directly.
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} else {
			cachePath = appContext.getCacheDir().getAbsolutePath();
		}
		Log.v("down", "============getDiskCacheDir===============  " + cachePath);
		return cachePath + File.separator;
	}

	public static int getDownloadStatus(long id) {
		return DownloadManager.getInstance().getStatus(id);
	}
	
	/**
	 * Milliseconds since boot, counting deep sleep, so the value keeps increasing across
	 * wall-clock changes.
	 */
	public static long getElapsedTime() {
		return SystemClock.elapsedRealtime();
	}

	// 获取网络类型
	public static int getNetwordStatus() {
		// Returns 0 with no active network, with a missing or empty mobile APN name or with other
		// network types; mobile "cmnet" in any case gives 3, any other APN name gives 2.
		ConnectivityManager conMan = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		int ret = 0;
		NetworkInfo netinfo = conMan.getActiveNetworkInfo();
		if (netinfo != null) {
			int type = netinfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				String extra = netinfo.getExtraInfo();
				if (extra != null && !extra.isEmpty()) {
					if (extra.toLowerCase().equals("cmnet")) {
						ret = JniUtility.NETTYPE_CMNET;
					} else {
						ret = JniUtility.NETTYPE_CMWAP;
					}
				}
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				ret = JniUtility.NETTYPE_WIFI;
			}
		}

		return ret;
	}

	public static int getOpratorCode() {
		return GameSdkBridge.getOperatorCode( appContext );
	}

	public static String getString(int id) {
		return DialogStrings.getLabel(id);
	}

	public static String getSubChannelId(){
		return GameSdkBridge.getSubChannelId(appContext);
	}

	static native String getThirdPartyParameter();

	public static int getThirdpartyCustomExit() {
		return GameSdkBridge.getCustomExitFlag();
	}

	public static int getThirdpartySoundSetting() {
		return GameSdkBridge.getSoundSetting();
	}

	public static native int initGameLib();

	public static native int initGlobalInfo(Context context);

	// 安装指定的apk
	public static boolean installApk(String path) {
		// Returns true once the package installer intent is started, and only when path names an
		// existing regular file and appContext is set. A directory or a missing file gives false.
		boolean ret = false;
		File file = new File(path);
		if (file.isFile() && appContext != null) {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + path),
					"application/vnd.android.package-archive");
			appContext.startActivity(intent);

			ret = true;
		}
		return ret;
	}

	public static void linkToBrowserUrlStr(String url) {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_OPEN_BROWSER_URL);
		Bundle data = new Bundle();
		data.putString("url", url);
		msg.setData(data);
		msg.sendToTarget();
	}

	public static void loginThirdPartyAccount(int option) {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_LOGIN_ACCOUNT);
		msg.sendToTarget();
	}

	public static void notifyCurReadyLevel(int level) {
		GameSdkBridge.setCurrentLevel(level);
	}

	/**
	 * Makes the same bridge calls that onDestroy and onPause make, so a native exit marks the game
	 * as backgrounded and paused.
	 */
	public static void notifyExitApp() {
		GameSdkBridge.setForeground(false);
		GameSdkBridge.onAppPaused();
	}

	public native static void notifyLocationReady(String text, float longitude,
												  float latitude, float radius);

	public native static void notifyLoginAccountDone(String accountId);

	static native void notifyLogoShowPaused(int option);

	public static void notifyShowCustomExitUI() {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_SHOW_CUSTOM_EXIT);
		msg.sendToTarget();
	}

	/**
	 * data is parsed as key:value pairs, and price is stored under "price".
	 */
	public static void onBuyProductItem(String data, int price) {
		// The bundle goes to GameSdk.doBilling, which reads "paycode", "orderid", "customdata" and
		// "price". For example, "paycode:30000000001;orderid:A1" with price 200 yields two strings
		// plus the int 200.
		Message message = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_BUY_PRODUCT);
		Bundle dataBundle = parseStringToBundle(data);
		dataBundle.putInt("price", price);
		message.setData(dataBundle);
		message.sendToTarget();
	}

	public static void onNativeGameInitialed() {

	}

	/**
	 * Splits on ';' and then at each part's first ':'. Parts with no colon or a leading colon are
	 * dropped, values may contain colons, and a later duplicate key wins. "a:1;b:x:y;:z;c;a:2"
	 * gives a="2" and b="x:y"; an empty string gives an empty Bundle.
	 */
	public static Bundle parseStringToBundle(String data) {
		Bundle dataBundle = new Bundle();
		String[] datas = data.split(";");
		if(datas != null){
			for (int i = 0; i < datas.length; ++i) {
				String str = datas[i];
				int nSplit = str.indexOf(":");
				if(nSplit>0){
					String key = str.substring(0, nSplit);
					String value = str.substring(nSplit+1);
					dataBundle.putString(key, value);   
				}
			}


		}
		return dataBundle;
	}

	// java返回签名
	public static String reqApkSignInfo(int[] sizeCnt) {
		// The caller must pass an array with at least one element; the count is zeroed before
		// GameSdkBridge.getApkSignInfo receives the array.
		sizeCnt[0] = 0;

		return GameSdkBridge.getApkSignInfo(sizeCnt);
	}

	public static void reqUserDeviceInfo() {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_REQ_DEVICE_INFO);
		msg.sendToTarget();
	}

	static native int rspCheckDiskRomSpace();

	static native void rspUserDeviceInfo(String content);

	public static void setWebviewVisible(boolean visible) {
		if (visible) {
			Message msg = Message.obtain(GameActivity.getHandler(),
					GameActivity.MSG_WEBVIEW_VISIBLE);
			msg.sendToTarget();
		} else {
			Message msg = Message.obtain(GameActivity.getHandler(),
					GameActivity.MSG_WEBVIEW_HIDDEN);
			msg.sendToTarget();
		}
	}

	/**
	 * The positive, negative and neutral labels map to the keys btn_left, btn_right and btn_mid.
	 */
	public static void showDialog(String title, String message, String positiveLabel, String negativeLabel, String neutralLabel) {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_SHOW_DIALOG);
		Bundle data = new Bundle();
		data.putString("title", title);
		data.putString("message", message);
		data.putString("btn_left", positiveLabel);
		data.putString("btn_right", negativeLabel);
		data.putString("btn_mid", neutralLabel);
		msg.setData(data);
		msg.sendToTarget();
	}

	public native static void showDialogResult(int value);
	
	/**
	 * type follows GameActivity.loadWebContent: 1 loads htmlStr as a URL and 2 as HTML text. x and
	 * y are offsets from the GL view's top-left corner.
	 */
	public static void showWebView(String htmlStr, int x, int y, int w, int h,
			int type) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("htmlStr", htmlStr);
		bundle.putInt("x", x);
		bundle.putInt("y", y);
		bundle.putInt("w", w);
		bundle.putInt("h", h);
		bundle.putInt("type", type);
		message.setData(bundle);
		message.what = GameActivity.MSG_SHOW_WEBVIEW;
		GameActivity.getHandler().sendMessage(message);
	}

	/**
	 * Returns the download id that getDownloadStatus and stopDownload take.
	 */
	public static long startDownload(String url, String subDir, String filename,
									 String md5) {
		return DownloadManager.getInstance().startDownload(url, subDir,
				filename, md5);
	}

	/**
	 * The time is stored as "span", which GameActivity.startLocationTracking passes to
	 * LocationService.startTracking.
	 */
	public static void startGameLocation(int time) {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_START_LOCATION);

		Bundle data = new Bundle();
		data.putInt("span", time);
		msg.setData(data);
		msg.sendToTarget();
	}

	public static void stopDownload(long id) {
		DownloadManager.getInstance().cancel(id);
	}

	public static void stopGameLocation() {
		Message msg = Message.obtain(GameActivity.getHandler(),
				GameActivity.MSG_STOP_LOCATION);
		msg.sendToTarget();

	}

}
