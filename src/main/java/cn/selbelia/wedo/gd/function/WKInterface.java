/*
 * Bridge that the web page calls under the name "WeDoMainInterface". tellAndroid gets a type code
 * and data from JavaScript and reposts them to the main thread, where a switch picks the action.
 * Actions include the ready flag, exit and logout through LocalFunction, replies through
 * WKContral.Web.sendData, showing and hiding the shared loading dialog, picture and camera
 * screens, dialing, and auto-login. Unknown codes are ignored.
 */
package cn.selbelia.wedo.gd.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.selbelia.wedo.gd.activity.BackService;
import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.activity.WedoApplication;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.tools.WKContral;
import cn.selbelia.wedo.gd.tools.WKSharedPreferences;
import cn.selbelia.wedointerfacelayer.http.bean.MyTag;
import cn.selbelia.wedointerfacelayer.view.webfragment.WedoJSInterface;

import com.alibaba.fastjson.JSONObject;

public class WKInterface implements WedoJSInterface {

	private final String TAG = WKInterface.class.getSimpleName();
	public static final String JSINTERFACE = "WeDoMainInterface";
	/**
	 * Set to true by type -1 and to false by type 16.
	 */
	public static boolean isReady = false;
	private Context context;
	private Handler handler;
	private LoadingDialogFragment dialog;

	public WKInterface(Context context) {
		this.context = context;
		// JavascriptInterface calls arrive on a WebView background thread, so UI work is posted to
		// this main-looper handler.
		handler = new Handler(context.getMainLooper());
		dialog = LoadingDialogFragment.getInstance();
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
	 */
	private void callPhone(String phonenumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phonenumber);
		intent.setData(data);
		context.startActivity(intent);
	}

	@Override
	public String getInterfacename() {
		return JSINTERFACE;
	}

	@JavascriptInterface
	@Override
	public void tellAndroid(final int type, final String data) {
		handler.post(new Runnable() {

			@JavascriptInterface
			public void run() {
				Log.d(TAG, type + "  " + data);
				switch (type) {
				case -1:
					isReady = true;
					break;
				// 退出程序
				case 0:
					LocalFunction.doLocal(WKActivity.getInstance(), context.getString(R.string.exit));
					break;

				// 注销
				case 1:
					LocalFunction.doLocal(WKActivity.getInstance(), context.getString(R.string.logout));
					break;

				// 获取app版本
				case 2:
					String verName;
					try {
						verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
					} catch (PackageManager.NameNotFoundException e) {
						verName = "----";
						Log.e("TAG", "版本名获取异常" + e.getMessage());
					}
					// The reply is a plain string, e.g. "vsion=" followed by the version name.
					WKContral.Web.sendData("vsion=" + verName);
					break;

				// toast
				case 3:
					// Types 3, 6 and 7 cast context to Activity, so the interface must be built
					// with an Activity.
					WedoToast.show((Activity) context, data);
					break;
				// 服务器地址
				case 4:
					JSONObject ips = new JSONObject();
					ips.put("web", WKSharedPreferences.getInstance(context).path.getAPIPath());
					WKContral.Web.sendData("ips=" + ips.toJSONString());
					break;
				// 设置服务器地址
				case 5:
					try {
						// data must be a JSON object with a "web" field; if parsing throws, the
						// error is logged and the address stays unchanged.
						JSONObject newips = JSONObject.parseObject(data);
						LocalFunction.changeIP(WKActivity.getInstance(), newips.getString("web"));

					} catch (Exception e) {
						MyTag.logError("新的ips格式不对", e);
					}
					break;
				// 显示dialog
				case 6:
					// Types 6 and 7 do the same thing; setText works right after showMe because
					// showMe has already marked the dialog shown, so the text is polled in once
					// the view exists.
					dialog.showMe(((Activity) context).getFragmentManager());
					dialog.setText(data);
					break;
				case 7:
					dialog.showMe(((Activity) context).getFragmentManager());
					dialog.setText(data);
					break;
				// 关dialog
				case 8:
					// Types 8 and 9 both close the dialog.
					dialog.disMe();
					break;
				case 9:
					dialog.disMe();
					break;
				case 10:
					WKActivity.getInstance().selectPic(WKActivity.SELECTPIC_TOWEB);
					break;
				case 11:
					WebFragment.getInstance().clearWebViewCache();
					break;
				case 12:
					callPhone(data);
					break;
				case 16:
					isReady = false;
					LocalFunction.doLocal(WKActivity.getInstance(), context.getString(R.string.logout));
					break;
				case 17:
					WKActivity.getInstance().toCameraActivity();
					break;

				case 18:

					WKSharedPreferences.getInstance(WedoApplication.getContext()).login.setAutoLogin(true);
					BackService.getInstance().startEventsCheck();
					// The login screen is hidden 500 ms after event checking starts.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							WKActivity.getInstance().showLogin(false);
						}
					}, 500);

					break;
				case 21:
					WKActivity.getInstance().toCameraActivity();
					break;
				default:
					break;
				}
			}
		});

	}
}
