package cn.selbelia.wedointerfacelayer.http.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Subclasses override only the callback matching the reply shape; the other two stay no-ops.
 * failCallback gets the last attempt's error once every resend has failed.
 */
public abstract class ApiCallBack {
	public void jsCallback(WedoRespon<JSONObject> respon) {
	};

	public void jaCallback(WedoRespon<JSONArray> respon) {
	};

	public void stCallback(WedoRespon<String> respon) {
	};

	public void failCallback(Exception e) {
	};
}
