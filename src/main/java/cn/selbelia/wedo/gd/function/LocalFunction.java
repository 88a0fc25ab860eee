/*
 * Carries out the app's menu functions by name. Three names taken from string resources (change
 * address, logout, exit) run local actions. Any other name is looked up in IDS and opened as a
 * page in the web fragment, and an unknown name shows a toast. changeIP and logout share a
 * teardown: end the server session, reset the web ready flag, show login, turn off auto-login,
 * clear Temp and the token, and broadcast logout to the background service.
 */
package cn.selbelia.wedo.gd.function;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import cn.selbelia.wedo.gd.activity.BackService;
import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.activity.WedoApplication;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.tools.APISelectDialog;
import cn.selbelia.wedo.gd.tools.Temp;
import cn.selbelia.wedo.gd.tools.WKContral;
import cn.selbelia.wedo.gd.tools.WKSharedPreferences;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyBroadCast;

import com.alibaba.fastjson.JSONObject;

public class LocalFunction {

	/**
	 * Maps a function id to a page path relative to the API address; the keys are case-sensitive,
	 * and some differ from their page, e.g. "hourhistory" opens "/dayhistory.jsp".
	 */
	private static JSONObject IDS = new JSONObject();
	static {

		IDS.put("events", "/events.jsp");
		IDS.put("control", "/control.jsp");
		IDS.put("svg", "/svg.jsp");
		IDS.put("report", "/report.jsp");
		IDS.put("map", "/map.jsp");
		IDS.put("singlelight", "/singlelight.jsp");
		IDS.put("grouplight", "/grouplight.jsp");
		IDS.put("daylight", "/daylight.jsp");
		IDS.put("monthlight", "/monthlight.jsp");
		IDS.put("pinggupeak", "/pinggupeak.jsp");
		IDS.put("hourhistory", "/dayhistory.jsp");
		IDS.put("monthhistory", "/monthhistory.jsp");
		IDS.put("daytrend", "/daytrend.jsp");
		IDS.put("monthtrend", "/monthtrend.jsp");
		IDS.put("contrastcurve", "/contrastcurve.jsp");
		IDS.put("energysaving", "/energysaving.jsp");
		IDS.put("gtsetting", "/gtsetting.jsp");
		IDS.put("gtmonthreport", "/gtMonthReport.jsp");
		IDS.put("realcurve", "/realcurve.jsp");
		IDS.put("realcurvelist", "/realcurvelist.jsp");
		IDS.put("dcscreenreallist", "/DCScreen.jsp");
		IDS.put("workorder", "/workorder.jsp");
		IDS.put("archives", "/archives.jsp");

		IDS.put("pushinfo", "/pushinfoList.jsp");
		IDS.put("contactlist", "/contactList.jsp");
		IDS.put("smartReport", "/smartReport.jsp");
		IDS.put("devicepage", "/devicePage.jsp");
		IDS.put("archivesyhlx", "/archivesyhlx.jsp");
		IDS.put("deviceenergy", "/deviceenergy.jsp");
		IDS.put("frequency", "/frequency.jsp");
		IDS.put("hitch", "/hitch.jsp");

		IDS.put("ARdayhistory", "/ARdayhistory.jsp");
		IDS.put("ARrealcurve", "/ARrealcurve.jsp");
		IDS.put("ARrealcurvelist", "/ARrealcurvelist.jsp");
	}

	/**
	 * 改地址
	 * 
	 * @param activity
	 */
	private static void changeDK(final Activity activity) {
		APISelectDialog dialog = new APISelectDialog(true, WedoAPI.getPATH(), false, null, new APISelectDialog.I_change() {

			@Override
			public void change(String newapipath, String newapiport, String newsocketpath, String newsocketport) {
				changeIP(activity, "http://" + newapipath + ":" + newapiport);
			}

			@Override
			public void back() {
			}
		});
		dialog.show(activity.getFragmentManager(), "APISelectDialog");
	}

	/**
	 * 改换地址
	 * 
	 * @param newIP
	 */
	public static void changeIP(Activity activity, String newIP) {
		// Runs before the path changes, so the logout request still goes to the old server.
		WedoAPI.logout(WebFragment.getCookie());// 先从旧服务器注销
		WKSharedPreferences.getInstance(activity).path.setAPIPath(newIP);
		// Reads the value back from preferences so that WedoAPI uses exactly what was stored.
		WedoAPI.setPATH(WKSharedPreferences.getInstance(activity).path.getAPIPath());
		WKActivity.getInstance().showLogin(true);

		WebFragment.setREADY(0);
		CookieManager cookieManager = CookieManager.getInstance();
		// Empties the cookie for the new address so no session is carried over.
		cookieManager.setCookie(WedoAPI.getPATH(), "");
		WebFragment.setREADY(0);
		WKSharedPreferences.getInstance(activity).login.setAutoLogin(false);
		Temp.clear();
		WKSharedPreferences.getInstance(WedoApplication.getContext()).setToken("");
		MyBroadCast.send(activity, "cn.selbelia.wedo.gd.action.backservice", "cn.selbelia.wedo.gd.wkaction.back.logout");
	}

	public static void doLocal(Activity activity, String localfunction) {
		// Matches against the localized resource text, so callers must pass that same text and not
		// a fixed literal.
		if (localfunction.equals(activity.getString(R.string.changeip))) {
			changeDK(activity);
		} else if (localfunction.equals(activity.getString(R.string.logout))) {
			logout(activity);
		} else if (localfunction.equals(activity.getString(R.string.exit))) {
			exit(activity);
		} else {

			String url;

			// fastjson returns null for a missing key, which leads to the "not available" toast.
			url = IDS.getString(localfunction);

			if (url != null) {
				jump(url);
			} else {
				WedoToast.show(activity, "该功能未开放");
			}

		}
	}

	/**
	 * Broadcasts exit to the service, then stops it, finishes the activity and ends the process;
	 * nothing after System.exit runs.
	 */
	private static void exit(Activity activity) {
		WebFragment.setREADY(0);
		Temp.clear();
		MyBroadCast.send(activity, "cn.selbelia.wedo.gd.action.backservice", "cn.selbelia.wedo.gd.wkaction.back.exit");
		WKActivity.getInstance().stopService(new Intent(WKActivity.getInstance(), BackService.class));
		WKActivity.getInstance().finish();
		System.exit(0);
	}

	private static void jump(String url) {
		// Switches the menu to the web fragment first so the page loads in the visible screen.
		WKContral.Menu.select("WebFragment");
		WKContral.Web.jump(url);
	}

	private static void logout(Activity activity) {
		WedoAPI.logout(WebFragment.getCookie());
		WebFragment.setREADY(0);
		WKActivity.getInstance().showLogin(true);
		WKSharedPreferences.getInstance(activity).login.setAutoLogin(false);
		// Unlike changeIP, logout also clears the saved password.
		WKSharedPreferences.getInstance(activity).login.setLastPSW("");
		Temp.clear();
		WKSharedPreferences.getInstance(WedoApplication.getContext()).setToken("");
		MyBroadCast.send(activity, "cn.selbelia.wedo.gd.action.backservice", "cn.selbelia.wedo.gd.wkaction.back.logout");
	}

}
