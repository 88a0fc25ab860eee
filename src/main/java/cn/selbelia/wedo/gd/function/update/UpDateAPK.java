/*
 * Checks the server for a newer APK and, if one exists, asks the user to update. functionRun
 * stores the Activity and its package name, then checkVersion calls WedoAPI.checkOrderVersion with
 * the cookie WebFragment holds. The returned path gives both the download URL and a name that
 * resolveVersion splits into a tag, a version code and a version name. When the tag matches this
 * app and the code exceeds the installed versionCode, doNewVersionUpdate opens UpDateDialog on the
 * main thread, which leads on to DownLoadDialog.
 */
package cn.selbelia.wedo.gd.function.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import cn.selbelia.wedo.gd.activity.WedoApplication;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.WKFunction;
import cn.selbelia.wedo.gd.function.WebFragment;
import cn.selbelia.wedo.gd.tools.WKFileStaticData;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;
import cn.selbelia.wedointerfacelayer.http.bean.ApiCallBack;
import cn.selbelia.wedointerfacelayer.http.bean.MyTag;
import cn.selbelia.wedointerfacelayer.http.bean.WedoRespon;

import com.alibaba.fastjson.JSONObject;

/**
 * APK更新
 */
public class UpDateAPK extends WKFunction {
	/**
	 * The first _vs_ segment of the server file name must equal this resource string for the APK
	 * to count as this app's.
	 */
	private final String APKTAG = WedoApplication.getContext().getResources()
			.getString(R.string.apktag);// 识别标签
	private final String TAG = "UpDateAPK";
	// 自定义
	private int newVerCode = -1;// 服务器版本代码
	private String newVerName = "";// 服务器版本名称
	private String APKNAME;// 默认安装包名称
	// 内部
	private Context context;
	private String packageName;
	private String URL;
	/**
	 * Bound to the main looper, so the dialog is created on the UI thread whatever thread delivers
	 * the API callback.
	 */
	private static Handler handler = new Handler(WedoApplication.getContext()
			.getMainLooper());

	public UpDateAPK() {
		APKNAME = WedoApplication.getContext().getResources()
				.getString(R.string.apkname);
	}

	/**
	 * 结果获取-checkorderversion
	 */
	private void checkVersion() {
		WedoAPI.checkOrderVersion(WebFragment.getCookie(),
				new ApiCallBack() {
					@Override
					public void jsCallback(WedoRespon<JSONObject> result) {
						try {
							Log.d(TAG, "获取到服务器信息,内容:" + result.getData().toJSONString());
							// Backslashes are normalized to slashes. The name is the last path
							// segment minus its final 4 characters. For example,
							// "up\tag_vs_12_vs_1.2.apk" gives "tag_vs_12_vs_1.2". A malformed response
							// ends in the catch below.
							String apkpath = result.getData().getString("data")
									.replace("\\", "/");
							Log.d(TAG, "获取到服务器信息,转译后内容:" + apkpath);
							// The normalized relative path is appended directly to the server path
							// to form the download URL.
							URL = WedoAPI.getPATH() + apkpath;
							String apkname = apkpath.substring(
									apkpath.lastIndexOf("/") + 1, apkpath.length() - 4);
							resolveVersion(apkname);
						} catch (Exception e) {
							MyTag.logError("返回数据解析失败!" + e.getLocalizedMessage());
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 执行更新操作
	 */
	private void doNewVersionUpdate() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Shows the installed versionName beside the server's. The file goes to
				// WKFileStaticData.APKPATH under APKNAME, which DownLoadDialog keeps only if it
				// ends in .apk.
				new UpDateDialog(context, getVerName(), newVerName)
						.askUpdate(URL, WKFileStaticData.APKPATH, APKNAME);
			}
		});
	}

	@Override
	public void functionClose(Activity root) {
	}

	@Override
	public void functionRun(Activity root, int content_id) {
		// With a null Activity nothing happens, since the version check needs a Context.
		if (root != null) {
			context = root;
			packageName = context.getPackageName();
			checkVersion();
		}
	}

	/**
	 * 获取当前客户端的版本号
	 * 
	 * @return
	 */
	private int getVerCode() {
		// Stays -1 when the package lookup fails, so any server code of 0 or more then counts as
		// newer.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "版本号获取异常" + e.getMessage());
		}
		return verCode;
	}

	/**
	 * 获取当前客户端版本名
	 * 
	 * @return
	 */
	private String getVerName() {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("TAG", "版本名获取异常" + e.getMessage());
		}
		return verName;
	}

	private void resolveVersion(String apkname) {
		Log.i(TAG, "开始解析 " + apkname);
		// Expected format is tag_vs_code_vs_name. For example, "tag_vs_12_vs_1.2" gives code 12 and name
		// "1.2". A non-numeric code or a missing segment throws into checkVersion's catch.
		String[] strarr = apkname.split("_vs_");
		if (APKTAG.equals(strarr[0])) {// 如果是本APP的apk那么继续
			Log.i(TAG, "标识:" + strarr[0] + ",是本APP安装包");
			newVerCode = Integer.valueOf(strarr[1]);
			newVerName = strarr[2];
			Log.i(TAG, "解析完成，newVerCode=" + newVerCode + ",newVerName="
					+ newVerName);
			// Only the integer code decides: installed 11 against server 12 opens the dialog,
			// while 12 against 12 does not.
			if (newVerCode > getVerCode()) {
				Log.i(TAG, "当前版本："+getVerCode()+",最新版本号:"+newVerCode+",可以更新");
				doNewVersionUpdate();
			} else {
				Log.i(TAG, "当前版本："+getVerCode()+",新版本号:" + newVerCode + ",不需要更新?");
			}
		} else {
			Log.i(TAG, "标识:" + strarr[0] + ",不是本app安装包");
		}
	}
}
