/*
 * Hosts the Cocos2d-x game view and carries out the requests JniUtility posts to its static
 * handler: web view overlays, SDK payments, location tracking, device info and exit. Each method
 * reads the same bundle keys that JniUtility writes. onCreate publishes this activity to
 * DialogStrings, JniUtility and GameSdkBridge, then creates the SDK and the handler, runs native
 * init and runs SDK init. onCreateView records the GL view that web view placement, GL-thread
 * tasks and quitGame depend on.
 */
package com.meltavex.mushroomhero;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.meltavex.service.location.LocationService;
import com.meltavex.service.control.LocationController;
import com.meltavex.sdk.cmgame.GameSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity {
	/**
	 * MSG_SHOW_WEBVIEW and MSG_OPEN_URL are both 1, and MSG_CLOSE_WEBVIEW and MSG_DESTROY_WEBVIEW
	 * are both 2, so code that switches on what treats each pair as one message.
	 */
	public static final int MSG_SHOW_WEBVIEW = 0x01;   /* 显示web窗口 */
	public static final int MSG_CLOSE_WEBVIEW = 0x02;  /* 关闭web窗口 */

	public static final int MSG_OPEN_URL = 0x01;
	public static final int MSG_DESTROY_WEBVIEW = 0x02; //销毁WEBVIEW
	public static final int MSG_WEBVIEW_HIDDEN = 0x03; //隐藏WEBVIEW
	public static final int MSG_WEBVIEW_VISIBLE = 0x04; //显示WEBVIEW
	public static final int MSG_DELETE_CACHE = 0x05; //清除缓存
	public static final int MSG_DELETE_COOKIES = 0x06; //清除 cookies
	public static final int MSG_OPEN_BROWSER_URL = 0x07;  // 链接跳转
	public static final int MSG_CHECK_DISK_SPACE = 0x11;
	public static final int MSG_SHOW_DIALOG      = 0x12;
	public static final int MSG_BUY_PRODUCT = 0x1E;
	public static final int MSG_REQ_DEVICE_INFO = 0x1F;
	public static final int MSG_SHOW_CUSTOM_EXIT = 0x20;
	public static final int MSG_LOGIN_ACCOUNT = 0x21;
	public static final int MSG_START_LOCATION  = 0x32;
	public static final int MSG_STOP_LOCATION   = 0x33;
	public static final int MSG_THIRDPARTY_CALL = 0x34;

	///////////////////////////////////////////////////
	//                  常量
	//////////////////////////////////////////////////
	private static final String LOG_TAG = "GameActivity";
	
	//////////////////////////////////////////////////
	//                  成员变量
	//////////////////////////////////////////////////

	private LocationController locationController;
	/**
	 * Null until onCreate calls createHandler. Every JniUtility method that posts a message reads
	 * it through getHandler, and each new activity replaces it.
	 */
	private static Handler handler = null;
	private Cocos2dxGLSurfaceView glSurfaceView;
	private ThirdPartySdk sdk;
	static Handler getHandler() { 
		return handler; 
	}
	WebView webView;

	/**
	 * Wraps a new WebView in a full-screen RelativeLayout laid over the content. The view is w by
	 * h, centered horizontally, with its top margin taken from y relative to the GL view.
	 */
	private void addWebView(int x, int y, int w, int h) {
		createWebView();

		RelativeLayout rl = new RelativeLayout(this);
		addContentView(rl, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// Offsets are relative to the GL view: with the view's left at 0 and top at 40, x=10 and
		// y=20 become margins of 10 and 60.
		x = glSurfaceView.getLeft() + x;
		y = glSurfaceView.getTop() + y;

		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.topMargin = y;
		rlp.leftMargin = x;
		rlp.rightMargin = x;
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		rl.addView(webView, rlp);
	}

	void onThirdpartyCall(Bundle data) {
		int option = data.getInt("fun");

	}

	/**
	 * Type 1 treats the string as a URL and type 2 as UTF-8 HTML markup; any other type leaves the
	 * new WebView empty.
	 */
	private void loadWebContent(String htmlStr, int type) {
		if (type == 1) { // load url
			webView.loadUrl(htmlStr);
		} else if (type == 2) { // load htmlString
			try {
				webView.loadDataWithBaseURL(
						"fake://not/needed", htmlStr, "text/html", "utf-8", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any existing WebView is torn down first, so at most one is shown and webView refers to the
	 * one just loaded.
	 */
	final void showWebView(String htmlStr, int x, int y, int w,int h, int type) {
		destroyWebView();
		this.addWebView(x, y, w, h);
		this.loadWebContent(htmlStr, type);
	}

	final void dispatchPayment(Bundle data) {
		sdk.handlePayment(data);
	}
	
	private void createHandler() {
		handler = new ActivityHandler(this);
	}

	final void startLocationTracking(Bundle data) {
		int time = data.getInt("span");
		LocationService.getInstance().startTracking(time);
	}
	

	
	/**
	 * Stops, hides, detaches and destroys the view, then nulls the field so repeated calls do
	 * nothing. The detach step needs the parent that addWebView gave the view.
	 */
	final void destroyWebView() {
		if (webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			((ViewGroup) webView.getParent()).removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * Builds a fresh WebView with JavaScript on, zoom and wide viewport off, only the horizontal
	 * scrollbar shown, and this activity's own client classes.
	 */
	private void createWebView() {
		WebSettings webSettings;
		webView = new WebView(this);
		webView.setVerticalScrollbarOverlay(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(true);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(false);
		webView.setBackgroundColor(0x00FF);
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
	}

	private void startup() {
		this.initThirdPartySdk();
	}
	
	private void initThirdPartySdk() {
		Log.d(LOG_TAG, "before initThirdPartySDK ");

		JniUtility.notifyLogoShowPaused(1);

		this.sdk.init(this);

		// Checked after init, so an SDK that reports a custom exit leaves the bridge flag on even
		// if its init did not set it.
		if (this.sdk.hasCustomExit()) {
			GameSdkBridge.setCustomExitEnabled(true);
		}
		Log.d(LOG_TAG, "after initThirdPartySDK ");
	}

	final void exitSdk() {
		this.sdk.exit();
	}

	final void sendDeviceInfo() {
		JniUtility.rspUserDeviceInfo(GameSdkBridge.getDeviceInfo(this));
	}

	/**
	 * One controller is reused across calls, but it is attached and started again on every call.
	 */
	final void initLocationController() {
		if (locationController == null)
			locationController = new LocationController();
		locationController.attach(this);
		locationController.start();
	}

	final void releaseLocationService() {
		LocationService.getInstance().stopTracking();
	}
	
	/**
	 * Queues the task onto the GL render thread; onCreateView must have set glSurfaceView first.
	 */
	void runOnGlThread(Runnable task) {
		this.glSurfaceView.queueEvent(task);
	}
	
	/**
	 * Once the GL view exists, exit goes through GameSdkBridge.confirmExit; only without it does
	 * this finish the activity and end the process directly.
	 */
	void quitGame() {
		if (glSurfaceView != null) {
			GameSdkBridge.confirmExit();
		}
		else
		{
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		}
	}
	//////////////////////////////////////////////////

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape is requested again on every configuration change and in onResume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	//////////////////////////////////////////////////
	//                  生命周期处理
	//////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "before GameActivity onCreate ");
		super.onCreate(savedInstanceState);

		// The statics are set before anything reads them: the SDK receives this activity, and
		// JniUtility.initGlobal passes appContext to native code.
		DialogStrings.appContext = this;
		JniUtility.appContext = this;
		GameSdkBridge.activity = this;
		GameSdkBridge.setForeground(true);

		this.sdk = GameSdk.create(this);

		// Created before initGlobal and startup, so the posting methods have a handler from this
		// point on.
		createHandler();

		JniUtility.initGlobal();

		this.startup();

		DownloadManager.getInstance().init(getApplicationContext());

		Log.d(LOG_TAG, "after GameActivity onCreate ");
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView res = super.onCreateView();
		glSurfaceView = res;
		Log.d(LOG_TAG, "GameActivity onCreateView ");

		// 保持屏幕高亮显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return res;
	}

	@Override
	protected void onDestroy() {
		GameSdkBridge.setForeground(false);
		super.onDestroy();
		Log.d(LOG_TAG, "after GameActivity onDestroy ");
	}

	@Override
	protected void onPause() {
		GameSdkBridge.onAppPaused();
		super.onPause();
		Log.d(LOG_TAG, "mydebug after GameActivity onPause ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Log.d(LOG_TAG, "mydebug after GameActivity onResume ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameSdkBridge.onAppStarted();
	}
}
