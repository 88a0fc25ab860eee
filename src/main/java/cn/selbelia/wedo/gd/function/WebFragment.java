/*
 * Hosts a WedoWebFragment that loads the WedoAPI.getPATH() page, and keeps shared state for it in
 * static fields: the session cookie, a readiness flag and a visibility flag. onCreateView
 * registers a broadcast receiver for web commands, swaps the inner fragment into R.id.fg_main, and
 * polls every 200 ms until its WebView exists. Only then are the caches cleared and initView
 * attaches the JavaScript interface, loads the page and adds swipe detection. Recognised swipes
 * are rebroadcast as touch actions. onDestroy clears the cookie and unregisters the receiver.
 */
package cn.selbelia.wedo.gd.function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import cn.selbelia.wedo.gd.activity.WedoApplication;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;
import cn.selbelia.wedointerfacelayer.tools.ViewData;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyBroadCast;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyReceiveBroadCast;
import cn.selbelia.wedointerfacelayer.view.webfragment.WedoWebFragment;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;

import java.io.File;

public class WebFragment extends WKFunction {
	public static final String TAG = "WebFragment";
	/**
	 * Holds the most recently constructed instance, because the constructor also assigns it;
	 * getInstance creates one only when none exists yet.
	 */
	private static WebFragment fragment;
	/**
	 * Set by setCookies, nulled in onDestroy, and read through getCookie, for example by UpDateAPK
	 * for its version request.
	 */
	private static String cookie;// webView的cookie
	/**是否正在显示*/
	private static boolean isshow = false;
	/** 平台是否就绪*/
	private static int READY = 0;

	// 页面数据
	private WedoWebFragment webFragment = new WedoWebFragment();
	/**
	 * Set by initBroad during onCreateView; onDestroy unregisters it, which relies on onCreateView
	 * having run first.
	 */
	private MyReceiveBroadCast broadcast;
	// =============static method====================
	public static String getCookie() {
		return cookie;
	}

	public static WebFragment getInstance() {
		if (fragment == null) {
			fragment = new WebFragment();
		}
		return fragment;
	}

	public static int getREADY() {
		return READY;
	}

	public static boolean isShow() {
		return isshow;
	}

	/**
	 * 设置当前的最新cookie
	 */
	private static void setCookie(String cookie) {
		Log.d(TAG, "setcookies: " + cookie);
		WebFragment.cookie = cookie;
	}

	/**
	 * Builds "JSESSIONID=<id>" from the "id" field of data and writes it both to the WebView
	 * CookieManager for the server path and to the static cookie; for id "abc" both hold
	 * "JSESSIONID=abc".
	 */
	public static void setCookies(JSONObject data) {
		StringBuilder sb = new StringBuilder();
		sb.append("JSESSIONID=");
		sb.append(data.getString("id"));
		CookieManager cm = CookieManager.getInstance();
		cm.setCookie(WedoAPI.getPATH(), sb.toString());
		WebFragment.setCookie(sb.toString());
	}

	public static void setREADY(int ready) {
		READY = ready;
	}

	public WebFragment() {
		super();
		classname = TAG;
		fragment = this;
	}

	/**
	 * 清空Webview缓存
	 */
	public void clearWebViewCache() {
		// Deletes the two WebView database files and the webviewCache folder under the app cache
		// dir; any exception is printed and swallowed, so cache cleanup cannot stop view setup.
		try {
			// 清理Webview缓存数据库
			getActivity().deleteDatabase("webview.db");
			getActivity().deleteDatabase("webviewCache.db");

			// WebView 缓存文件
			File appCacheDir = new File(getActivity().getCacheDir()
					.getAbsolutePath()
					+ "/webviewCache");
			Log.e(TAG, "webviewCacheDir path=" + appCacheDir.getAbsolutePath());
			// 删除webview 缓存目录
			if (appCacheDir.exists()) {
				deleteFile(appCacheDir);
				Log.e(TAG, "删除webviewCacheDir");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth-first: a directory's children are removed before its own final delete, because
	 * File.delete only removes empty directories.
	 */
	public void deleteFile(File file) {
		Log.i(TAG, "delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
		}
	}

	@Override
	public void functionClose(Activity root) {
		// Uses the Activity's platform FragmentManager, the same one functionRun adds this
		// fragment with.
		root.getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void functionRun(Activity root, int content_id) {
		root.getFragmentManager().beginTransaction()
				.replace(content_id, this).commit();
	}

	/**
	 * Commands arrive on action "cn.selbelia.wedo.gd.action.web". Extra "d0" selects the command and
	 * "d1" carries its payload. Unknown commands are ignored.
	 */
	private void initBroad() {
		// 广播接收器
		broadcast = MyBroadCast.registerInMain(getActivity(),
				new MyReceiveBroadCast.I_Receiver() {
					@SuppressLint("NewApi")
					@Override
					public void onReceiver(Context context, Intent intent) {
						// Each branch forwards to the inner WedoWebFragment: "d1" is the
						// JavaScript to run or the URL to load, while reload and logout take no
						// payload.
						switch (intent.getStringExtra("d0")) {
						// =======================================================
						case "cn.selbelia.wedo.gd.wkaction.web.js":
							webFragment.loadJS(intent.getStringExtra("d1"));
							break;
						case "cn.selbelia.wedo.gd.wkaction.web.url":
							webFragment.loadURL(intent.getStringExtra("d1"));
							break;
						case "cn.selbelia.wedo.gd.wkaction.web.reload":
							webFragment.getWebview().reload();
							break;
						// Logout blanks the server-path cookie, drops session cookies and all
						// other cookies, then reloads so the page is requested without a session.
						case "cn.selbelia.wedo.gd.wkaction.web.logout":
							CookieManager cm = CookieManager.getInstance();
							cm.setCookie(WedoAPI.getPATH(), "");
							cm.removeSessionCookie();
							cm.removeAllCookie();
							webFragment.getWebview().reload();
							break;
						}
					}
				}, "cn.selbelia.wedo.gd.action.web");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// 设置webfragment
		// 绑定原生操作接口
		webFragment.addJSInterface(new WKInterface(getActivity()));
		// READY becomes 1 when the inner fragment reports its page finished; the callback then
		// removes itself, so later page loads leave READY untouched.
		webFragment
				.setFinishcallback(new WedoWebFragment.finishcallback() {
					@Override
					public void callback() {
						READY = 1;
						webFragment.removefinishcallback();
					}
				});
		// 监听滑动
		webFragment.loadURL(WedoAPI.getPATH());
		// A swipe is a single-pointer gesture of at most 200 ms that moves more than a third of
		// the screen width horizontally and less than a fifth of its height vertically. On a
		// 1080x1920 screen, down at (100,500) and up at (600,550) after 150 ms gives dx 500 > 360
		// and dy 50 < 384, so a right swipe is broadcast.
		webFragment.getWebview().setOnTouchListener(new View.OnTouchListener() {
			// 记录坐标/滑动时长
			private float bgx, bgy, edx, edy;
			private long movetime;
			private boolean issingle = true;
			// 轻扫阈值
			private final int minx = ViewData.getScreenRect(getActivity()).width() / 3, maxy = ViewData
					.getScreenRect(getActivity()).height() / 5;
			private final long mintime = 200;

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw screen coordinates are used, so the measured distance does not depend on
				// where the WebView sits on screen.
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					bgx = event.getRawX();
					bgy = event.getRawY();
					movetime = System.currentTimeMillis();
					issingle = true;
					break;
				case MotionEvent.ACTION_UP:
					if (issingle && System.currentTimeMillis() - movetime <= mintime) {
						edx = event.getRawX();
						edy = event.getRawY();
						if (Math.abs(edy - bgy) < maxy && Math.abs(edx - bgx) > minx) {
							if (edx - bgx > 0) {
								MyBroadCast.send(getActivity(), "cn.selbelia.wedo.gd.action.touch",
										"cn.selbelia.wedo.gd.action.touch.right");
							} else {
								MyBroadCast.send(getActivity(), "cn.selbelia.wedo.gd.action.touch",
										"cn.selbelia.wedo.gd.action.touch.left");
							}
							// Only a recognised swipe's up event is consumed; every other event
							// returns false, so the WebView still handles it.
							return true;
						}
					}
					break;
				// A second finger marks the gesture as multi-touch, so pinches are not reported as
				// swipes until the next ACTION_DOWN resets the flag.
				case MotionEvent.ACTION_POINTER_DOWN:
					issingle = false;
					break;
				}
				return false;
			}
		});
	}

	public boolean isNomal() {
		return webFragment.isnomal();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.f_web, container, false);
		ViewUtils.inject(this, view);
		initBroad();
		webFragment
				.setCcallback(new WedoWebFragment.createviewcallabck() {
					@SuppressLint("NewApi")
					@Override
					public void finishcreate() {// 在此处设置加载提示第一张图片的样式
						if (WedoApplication.getSDK() >= Build.VERSION_CODES.LOLLIPOP) {
							webFragment
									.setProgressBar(getResources()
											.getDrawable(
													R.drawable.wedoloading, getActivity().getTheme()));
						} else {
							webFragment
									.setProgressBar(getResources()
											.getDrawable(
													R.drawable.wedoloading));
						}

					}
				});
		// commit runs asynchronously, so the inner WebView does not exist yet when this method
		// returns; the runnable posted below waits for it.
		getFragmentManager().beginTransaction()
				.replace(R.id.fg_main, webFragment).commit();
		// 必须等待wedowebfragment进行初始化，未就绪时延迟200毫秒重试
		view.post(new Runnable() {
			@Override
			public void run() {
				// Cache, history and cache files are cleared before initView loads the server
				// page, so the first load starts without stale data.
				if (webFragment.getWebview() != null) {
					webFragment.getWebview().clearCache(true);
					webFragment.getWebview().clearHistory();
					clearWebViewCache();
					initView();// 设置webfragment配置
				} else {
					// Re-posts itself every 200 ms, with no retry limit, until getWebview returns
					// non-null.
					view.postDelayed(this, 200);
				}
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After destruction getCookie returns null and the server-path cookie is blank.
		setCookie(null);// 清空cookie
		CookieManager cm = CookieManager.getInstance();
		cm.setCookie(WedoAPI.getPATH(), "");
		broadcast.unregisterReceiver();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// isshow changes only here, so isShow stays false until onHiddenChanged first reports the
		// fragment visible.
		if (hidden) {
			isshow = false;
		} else {
			isshow = true;
		}
	}

	// =============method==================================================
	public void sendPic(String msg64) {
		// The payload sits between single quotes in a JavaScript call, so it must contain no
		// quote, which base64 text never does; for "QUJD" the script is
		// sendData('picbase64:QUJD').
		webFragment.loadJS("sendData('picbase64:" + msg64 + "')");
	}

	public void sendVideo(String msg64) {
		webFragment.loadJS("sendData('videobase64:" + msg64 + "')");
	}

	public void showLoad() {
		webFragment.showLoading();
	}

	public void showWeb() {
		webFragment.showWeb();
	}

}
