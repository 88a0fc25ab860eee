/*
 * Builds JSON request bodies for login, user registration and table upload/download endpoints,
 * then hands each to WedoHttp.doPost_HttpClient, which reports back through the caller's
 * ApiCallBack. Every endpoint URL is prefixed with the shared static PATH, so setPATH must run
 * before any request or URLs stay bare relative paths.
 */
package cn.selbelia.wedointerfacelayer.api;

import cn.selbelia.wedointerfacelayer.http.bean.ApiCallBack;
import cn.selbelia.wedointerfacelayer.http.bean.WedoHttp;
import cn.selbelia.wedointerfacelayer.http.bean.WedoRequest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class GXAPI {
    /**
     * Empty by default and shared by all callers in the process.
     */
    private static String PATH = "";

    /**
     * Affects only requests built after this call, since each method reads PATH when it builds its
     * URL.
     */
    public static void setPATH(String path) {
        PATH = path;
    }

    /**
     * cookies must hold at least 11 characters, or substring throws before any request is sent.
     */
    public static void RegistUser(String cookies, ApiCallBack callBack) {
        JSONObject data = new JSONObject();
        // the ticket is the cookie string without its first 11 characters
        data.put("ticket", cookies.substring(11));
        WedoRequest<JSONObject> post = new WedoRequest<>(data, cookies, PATH + "/pcm/right!RegistUser.do", 1);
        WedoHttp.doPost_HttpClient(post, callBack);
    }

    public static void upload(String url, String tablename, JSONArray datalist, String cookies, ApiCallBack callBack) {
        JSONObject data = new JSONObject();
        data.put("url", url);
        data.put("tablename", tablename);
        // The list is sent as a JSON string value, not as a nested array.
        data.put("datalist", datalist.toJSONString());
        WedoRequest<JSONObject> post = new WedoRequest<>(data, cookies, PATH + "/wos/gx!upload.do", 3);
        WedoHttp.doPost_HttpClient(post, callBack);
    }

    public static void download(String url, String ids, String cookies, ApiCallBack callBack) {
        JSONObject data = new JSONObject();
        data.put("url", url);
        data.put("ids", ids);
        WedoRequest<JSONObject> post = new WedoRequest<>(data, cookies, PATH + "/wos/gx!download.do", 3);
        WedoHttp.doPost_HttpClient(post, callBack);
    }

    public static void login(String usr, String psw, ApiCallBack callBack) {
        JSONObject data = new JSONObject();
        data.put("username", usr);
        data.put("password", psw);
        data.put("loginType", "app");
        // Cookies are null here because the session comes from this call.
        WedoRequest<JSONObject> post = new WedoRequest<>(data, null, PATH + "/login.do?method=login", 1);
        WedoHttp.doPost_HttpClient(post, callBack);
    }
}
