/*
 * Sends form-encoded POST requests on a shared cached thread pool and hands each reply to an
 * ApiCallBack method chosen by the reply's first character. Each public entry starts at attempt 0,
 * and its private overload builds a new HttpClient for every attempt and queues a task that sends
 * the request. On any exception the task sleeps and calls the overload again with count+1 until
 * WedoRequest.getCount() is exceeded, and then it reports failCallback. Callbacks run on the pool
 * thread, not the caller's. The two entry pairs differ only in logging: the first logs the carried
 * cookies and the request details whether or not a callback is given.
 */
package cn.selbelia.wedointerfacelayer.http.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;

public class WedoHttp {
	private static final String TAG = "WedoHttp";
	/**
	 * With a cached pool, each queued attempt gets an idle or a new thread, so concurrent requests
	 * and sleeping retries do not block each other.
	 */
	private static ExecutorService executorService = Executors
			.newCachedThreadPool();
	private static String encoding = "UTF-8"; // 编码集

	public static void doPost_HttpClient(final WedoRequest<JSONObject> request,
			final ApiCallBack callBack) {
		doPost_HttpClientEncode(request, callBack, 0);
	}

	private static void doPost_HttpClientEncode(
			final WedoRequest<JSONObject> request, final ApiCallBack callBack,
			final int count) {
		// The client is created outside the task so the runnable captures it. The finally block
		// shuts down its connection manager, so no client is reused across attempts.
		final HttpClient httpClient = new HttpClient();
		// 设置 HttpClient 接收 Cookie,用与浏览器一样的策略
		httpClient.getParams().setCookiePolicy("compatibility");
		httpClient.getParams().setParameter("http.protocol.content-charset", encoding);
		httpClient.getParams().setParameter("http.protocol.single-cookie-header", true);
		httpClient.getParams().setParameter("http.socket.timeout", 60000);
		httpClient.getParams().setSoTimeout(60000);

		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// 使用POST方法
				PostMethod method = new PostMethod(request.getPath());
				if (request.getCookies() != null) { // 如果有就携带cookie
					method.setRequestHeader("Cookie", request.getCookies());
					MyTag.logMe("携带cookie:" + request.getCookies());
				}
				method.addRequestHeader("Content-Type",
						"application/x-www-form-urlencoded");
				method.addRequestHeader("Accept", "text/json");
				// 参数设置，要以name-value对的形式保存
				for (Map.Entry<String, Object> entry : request.getData().entrySet()) {
					method.addParameter(entry.getKey(), String.valueOf(entry.getValue()));
				}
				String getdata = null;
				try {
					Log.e(TAG, "\n发出请求:   " + request.getPath());
					httpClient.executeMethod(method);
					getdata = method.getResponseBodyAsString();
					Log.d(TAG, "\nPost路径_____   " + request.getPath());
					Log.d(TAG, "内容:\n" + request.getData().toJSONString());
					Log.w(TAG,"____________________________________________________________________________");
					Log.d(TAG, "返回值:\n");
					Log.d(TAG, getdata);
					if (callBack != null) {
						// Dispatch goes by the first character: a body of [1,2] goes to
						// jaCallback, {"a":1} to jsCallback, and plain text such as ok, or JSON
						// with leading whitespace, to stCallback. The request's own cookies, not
						// cookies from the reply, are passed on in the WedoRespon.
						if (getdata.startsWith("[")) {
							WedoRespon<JSONArray> respon = new WedoRespon<JSONArray>(
									JSON.parseArray(getdata),
									request.getCookies());
							callBack.jaCallback(respon);
							Log.e(TAG, "返回值类型：JSONArray");
						} else if (getdata.startsWith("{")) {
							WedoRespon<JSONObject> respon = new WedoRespon<JSONObject>(
									JSON.parseObject(getdata),
									request.getCookies());
							callBack.jsCallback(respon);
							Log.e(TAG, "返回值类型：JSONObject");
						} else {
							WedoRespon<String> respon = new WedoRespon<String>(
									getdata, request.getCookies());
							callBack.stCallback(respon);
							Log.d(TAG, getdata);
							Log.e(TAG, "返回值类型：String");
						}
						Log.w(TAG,"____________________________________________________________________________\n");

					}
				} catch (Exception e) {
					e.printStackTrace();
					MyTag.logError("接口" + request.getPath() + "调用失败，调用方法:"
							+ request.getAll(), e);
					// count starts at 0, so getCount() of 2 allows up to 3 attempts. The sleep
					// blocks this pool thread for resendTime ms before the next attempt is queued;
					// after the last attempt the caller's failCallback gets the error.
					if (count < request.getCount()) {
						try {
							Thread.sleep(request.getResendTime());
							// The next attempt is queued as a new task before this task's finally
							// block runs, so this attempt's connection is released only after the
							// retry has been submitted.
							doPost_HttpClientEncode(request, callBack,
									count + 1);
						} catch (InterruptedException e1) {
							MyTag.logError("尝试重连失败，调用方法:" + request.getAll(), e);
							e1.printStackTrace();
						}
					} else if (callBack != null) {
						// 重发次数用完，告知调用者失败
						callBack.failCallback(e);
					}
				} finally {

					// 释放连接
					method.releaseConnection();

					((SimpleHttpConnectionManager) httpClient
							.getHttpConnectionManager()).shutdown();

				}
			}
		});
	}

	public static void doPost_HttpClientNoEncode(
			final WedoRequest<JSONObject> request, final ApiCallBack callBack) {
		doPost_HttpClientNoEncode(request, callBack, 0);
	}

	private static void doPost_HttpClientNoEncode(
			final WedoRequest<JSONObject> request, final ApiCallBack callBack,
			final int count) {
		final HttpClient httpClient = new HttpClient();
		// 设置 HttpClient 接收 Cookie,用与浏览器一样的策略
		httpClient.getParams().setCookiePolicy("compatibility");
		httpClient.getParams().setParameter("http.protocol.content-charset", encoding);
		httpClient.getParams().setParameter("http.protocol.single-cookie-header", true);
		httpClient.getParams().setParameter("http.socket.timeout", 60000);
		httpClient.getParams().setSoTimeout(60000);

		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// 使用POST方法
				PostMethod method = new PostMethod(request.getPath());
				if (request.getCookies() != null) { // 如果有就携带cookie
					method.setRequestHeader("Cookie", request.getCookies());
				}
				method.addRequestHeader("Content-Type",
						"application/x-www-form-urlencoded");
				method.addRequestHeader("Accept", "text/json");
				// 参数设置，要以name-value对的形式保存
				for (Map.Entry<String, Object> entry : request.getData().entrySet()) {
					method.addParameter(entry.getKey(), String.valueOf(entry.getValue()));
				}
				String getdata = null;
				try {
					Log.e(TAG, "\n发出请求:   " + request.getPath());
					httpClient.executeMethod(method);
					getdata = method.getResponseBodyAsString();
					// Here the request and the reply are logged only when a callback is present,
					// unlike in the first variant.
					if (callBack != null) {
						Log.d(TAG, "\nPost路径_____   " + request.getPath());
						Log.d(TAG, "内容:\n" + request.getData().toJSONString());
						Log.w(TAG,"____________________________________________________________________________");
						Log.d(TAG, "返回值:\n");
						Log.d(TAG, getdata);
						if (getdata.startsWith("[")) {
							WedoRespon<JSONArray> respon = new WedoRespon<JSONArray>(
									JSON.parseArray(getdata),
									request.getCookies());
							callBack.jaCallback(respon);
							Log.e(TAG, "返回值类型：JSONArray");
						} else if (getdata.startsWith("{")) {
							WedoRespon<JSONObject> respon = new WedoRespon<JSONObject>(
									JSON.parseObject(getdata),
									request.getCookies());
							callBack.jsCallback(respon);
							Log.e(TAG, "返回值类型：JSONObject");
						} else {
							WedoRespon<String> respon = new WedoRespon<String>(
									getdata, request.getCookies());
							callBack.stCallback(respon);
							Log.d(TAG, getdata);
							Log.e(TAG, "返回值类型：String");
						}
						Log.w(TAG,"____________________________________________________________________________\n");

					}
				} catch (Exception e) {
					e.printStackTrace();
					MyTag.logError("接口" + request.getPath() + "调用失败，调用方法:"
							+ request.getAll(), e);
					// The resend rule is the same as in the first variant: count is compared with
					// getCount(), and the pool thread sleeps resendTime ms before it queues the
					// next attempt.
					if (count < request.getCount()) {
						try {
							Thread.sleep(request.getResendTime());
							doPost_HttpClientNoEncode(request, callBack,
									count + 1);
						} catch (InterruptedException e1) {
							MyTag.logError("尝试重连失败，调用方法:" + request.getAll(), e);
							e1.printStackTrace();
						}
					} else if (callBack != null) {
						// 重发次数用完，告知调用者失败
						callBack.failCallback(e);
					}
				} finally {

					// 释放连接
					method.releaseConnection();

					((SimpleHttpConnectionManager) httpClient
							.getHttpConnectionManager()).shutdown();

				}
			}
		});
	}
}
