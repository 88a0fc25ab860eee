/*
 * Wraps a parsed reply body with the cookie string that was sent. Its accessors log instead of
 * throwing when data is absent or not shaped as expected.
 */
package cn.selbelia.wedointerfacelayer.http.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class WedoRespon<T> {
	public static final String TAG = "WedoRespon";
	private String cookies = null;
	private T data = null;

	public WedoRespon(T data,String cookies) {
		super();
		this.cookies = cookies;
		this.data = data;
	}

	public String getCookies() {
		// The placeholder is stored back in the field, so the error is logged only on the first
		// call.
		if (cookies == null) {
			cookies = "没有cookies";
			MyTag.logError("没有cookies!");
		}
		return cookies;
	}

	public T getData() {
		if (data == null) {
			MyTag.logError("data为空!");

		}
		return data;
	}

	public String getDataString() {
		return data.toString();
	}

	public JSONArray getJAData() {
		JSONArray jo = new JSONArray();
		try {
			// Expects a JSONObject reply with its payload under the key data; if the cast fails,
			// the empty array created above is returned.
			jo = ((JSONObject) this.data).getJSONArray("data");
		} catch (Exception e) {
			MyTag.logError("获取jA数据格式有问题",e);
		}

		return jo;
	}

	public JSONObject getJSData() {
		JSONObject jo = new JSONObject();
		try {
			jo = ((JSONObject) this.data).getJSONObject("data");
		} catch (Exception e) {
			MyTag.logError("获取js数据格式有问题",e);
		}
		return jo;
	}

	/**
	 * Compares the exact runtime class name, so JSONArray or String replies give false.
	 */
	public boolean getSuccess() {
		return this.data.getClass().getName()
				.equalsIgnoreCase(JSONObject.class.getName()) ? ((JSONObject) this.data)
				.getBooleanValue("success") : false;
	}

}
