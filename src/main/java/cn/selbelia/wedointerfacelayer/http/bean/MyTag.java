/*
 * Static logging helpers that send messages to Android's Log under three fixed tags, all gated by
 * the single islog switch; the overloads taking an Exception also log the cause's message when
 * there is one.
 */
package cn.selbelia.wedointerfacelayer.http.bean;

import android.util.Log;

public class MyTag {
	private static boolean islog = true;
	private static final String NOMAL = "WedoNomal";
	private static final String ERROR = "WedoError";
	private static final String FAIL = "WedoFail";

	public static void logError(Object error, Exception e) {
		if (islog) {
			Log.e(ERROR, String.valueOf(error));
			if (e.getCause() != null && e.getCause().getMessage() != null) {
				Log.e(ERROR, "失败原因:" + e.getCause().getMessage());
			}
		}
		// This runs outside the islog check, so stack traces still print when logging is switched
		// off.
		e.printStackTrace();
	}

	public static void logError(Object error) {
		if (islog) {
			Log.e(ERROR, String.valueOf(error));
		}

	}

	public static void logFail(Object fail, Exception e) {
		if (islog) {
			Log.d(FAIL, String.valueOf(fail));
			if (e.getCause() != null && e.getCause().getMessage() != null) {
				Log.e(FAIL, e.getCause().getMessage());
			}
		}
		e.printStackTrace();
	}

	public static void logFail(Object fail) {
		if (islog) {
			Log.d(FAIL, String.valueOf(fail));
		}

	}

	public static void logMe(Object log) {
		if (islog) {
			Log.d(NOMAL, String.valueOf(log));
		}
	}
}
