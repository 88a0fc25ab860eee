/*
 * Keeps the application context in a static field once onCreate runs, caches the device SDK level
 * and logs it at startup.
 */
package cn.selbelia.wedo.gd.activity;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class WedoApplication extends Application {
	private static Context context;
	private static int SDKVERSION = 0;// SDK版本号

	public static Context getContext() {
		return context;
	}

	public static int getSDK() {
		// Zero means not yet read; any real SDK_INT is positive, so the system value is read once.
		if (SDKVERSION == 0) {
			SDKVERSION = Build.VERSION.SDK_INT;
		}
		return SDKVERSION;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		SDKVERSION = getSDK();
		Log.i("wedo", "SDK版本：" + SDKVERSION);
	}
}
