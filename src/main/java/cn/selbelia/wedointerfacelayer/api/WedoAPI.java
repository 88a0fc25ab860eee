/*
 * Builds and sends the app's server calls: each request method packs its arguments into a new
 * fastjson JSONObject, wraps it in a WedoRequest together with a session id and a URL made of the
 * shared PATH base plus an endpoint, and hands it to WedoHttp, which returns the reply through the
 * caller's ApiCallBack. No method returns a value, so results are seen only in the callback. The
 * only state shared between calls is the static PATH, which setPATH must set before the first
 * request. Until then every URL is a bare endpoint path. The nested classes group calls by area
 * and read the same outer PATH, so one setPATH call covers them as well.
 */
package cn.selbelia.wedointerfacelayer.api;

import cn.selbelia.wedointerfacelayer.http.bean.ApiCallBack;
import cn.selbelia.wedointerfacelayer.http.bean.WedoHttp;
import cn.selbelia.wedointerfacelayer.http.bean.WedoRequest;

import com.alibaba.fastjson.JSONObject;

public class WedoAPI {

	public static final String TAG = "WedoAPI";
	/**
	 * Base prefix prepended to every endpoint at the moment a request is built. It starts empty,
	 * so a call made before setPATH would post to a relative path such as
	 * "/login.do?method=login". Changing it later affects only requests built afterwards.
	 */
	private static String PATH = "";
    public static String getPATH() {
		return PATH;
	}
	public static String getPICPATH() {
		// Derived from PATH on each call rather than stored, so it follows later setPATH calls.
		// For example, with PATH "/srv" this returns "/srv/resources/pic", and with the initial
		// empty PATH it returns "/resources/pic".
		return PATH+"/resources/pic";
	}
	public static void setPATH(String path) {
		// Plain static assignment with no validation or trimming. A trailing slash in the argument
		// would produce a double slash in every endpoint URL, because each endpoint already begins
		// with "/". Calls running on other threads may read PATH while it is being changed.
		PATH = path;
	}
//========================================================================login.do===========================================================================

	/**
	 * app 登录
	 * @param user
	 * @param password
	 * @param callBack
	 */
	public static void login(String user, String password, ApiCallBack callBack){
		// The payload carries the credentials plus a fixed loginType of "app". Along with refresh,
		// this is one of only two calls that pass a null session id to WedoRequest. Every other
		// method forwards the caller's session id.
		JSONObject data = new JSONObject();
		data.put("username", user);
		data.put("password", password);
		data.put("loginType", "app");
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, null, PATH + "/login.do?method=login", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	public static void logout(String sessionid){
		JSONObject data = new JSONObject();
		// Sends an empty payload and passes a null callback, so the caller never sees the logout
		// reply or any failure. The method cannot report whether the server actually ended the
		// session.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/login.do?method=logout", 3);
		WedoHttp.doPost_HttpClient(request, null);
	}

	/**
	 * 修改密码
	 * @param oldpsw
	 * @param newpsw
	 * @param callBack
	 * @param sessionid
	 */
	public static void changePassword(String oldpsw, String newpsw, ApiCallBack callBack, String sessionid){
		JSONObject data = new JSONObject();
		// The JSON keys use the server's spelling, "oldPsw" and "newPsw", not the parameter names.
		// The argument order differs from most methods here: callBack comes before sessionid. The
		// endpoint lives under /pcm rather than /app.
		data.put("oldPsw", oldpsw);
		data.put("newPsw", newpsw);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/pcm/user!changePsw.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}

//========================================================================Events===========================================================================
	
	/**
	 * 获取所有告警
	 * @param sessionid
	 * @param callBack
	 */
	public static void getAllEvents(String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// This overload sends an empty payload to the event endpoint. The overload that takes an
		// objects string posts to a different endpoint under MAC, so the two are not
		// interchangeable filters of the same query.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/event!getEventsList.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}

	/**
	 * 获取指定对象的告警
	 * @param objects
	 * @param sessionid
	 * @param callBack
	 */
	public static void getAllEvents(String objects, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// The objects string is sent unchanged as a single value. Any list format inside it is
		// whatever the server expects; this method does not split or check it.
		data.put("objects", objects);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/MAC!getEventsList.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取告警类型列表
	 * @param sessionid
	 * @param callBack
	 */
	public static void getEventsType(String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Takes no filter at all: only the session id identifies the caller, and the payload is an
		// empty object.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/event!getEventsTypeList.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取定点范围内的告警
	 * @param bg
	 * @param len
	 * @param unitid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getEventsByBgAndLen(int bg, int len, String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// The ints are boxed into JSON numbers. For example, bg 0, len 20 and unit "U1" produce
		// {"bg":0,"len":20,"unitid":"U1"}.
		data.put("bg", bg);
		data.put("len", len);
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/event!getEventsByBgAndLen.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取指定device在指定时间和单位内的告警
	 * @param device_name
	 * @param bg_date
	 * @param end_date
	 * @param type
	 * @param isconfirmed
	 * @param bg
	 * @param len
	 * @param unitid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getEventsByDevice(String device_name, String bg_date, String end_date, int type, int isconfirmed, int bg, int len, String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Several keys differ from the parameter names: device_name becomes "devicename", bg_date
		// becomes "bgdate", end_date becomes "enddate". Date strings are passed through unparsed,
		// so their format is set by the caller.
		data.put("devicename", device_name);
		data.put("bgdate", bg_date);
		data.put("enddate", end_date);
		data.put("type", type);
		// Here the start offset goes under "bgsize", whereas getEventsByBgAndLen sends it under
		// "bg". Copying the payload from one method to the other without renaming the key would
		// change what the server receives.
		data.put("bgsize", bg);
		data.put("len", len);
		data.put("isconfirmed", isconfirmed);
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/event!getEventsByDeviceBetween.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取确认状态的Event
	 * @param callBack
	 * @param nos
	 */
	public static void getEventIsConfirmed(String nos, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// The whole nos string is sent as one value under "nos", with no parsing on this side.
		data.put("nos", nos);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/event!getEventIsConfirmed.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取指定时间以后的event
	 * @param date
	 * @param unitid
	 * @param callBack
	 */
	public static void getEventsAfter(String date, String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Same payload shape as getEventsBefore: both send {"date","unitid"}. The two differ only
		// in endpoint, which decides whether events after or before the date are requested.
		data.put("date", date);
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/event!getEventsListAfter.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	/**
	 * 获取指定时间以前的Event
	 * @param date
	 * @param unitid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getEventsBefore(String date, String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Mirror of getEventsAfter. Keeping both payloads identical means a change to one key must
		// be made in both methods.
		data.put("date", date);
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/event!getEventsListBefore.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
//========================================================================config===========================================================================
	
	/**
	 * 获取web配置信息
	 * @param sessionid
	 * @param callBack
	 */
	public static void getLink(String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Uses the /sys/config endpoint rather than /app, with an empty payload, so the reply
		// depends only on the session.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/sys/config!getWebConfig.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
//========================================================================Light.do===========================================================================
	
	/**
	 * 获取场景列表
	 * @param link
	 * @param sessionid
	 * @param callBack
	 */
	public static void getSceneTreeByLink(String link,String sessionid, ApiCallBack callBack){
		
		JSONObject data = new JSONObject();
		// The link value is forwarded as-is under "link". This method does not check it against
		// anything returned by getLink.
		data.put("link", link);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/Light!getSceneTreeByLink.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 通过单位id获取下面所有的灯
	 * @param unitid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getAllLight(String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// getAllLight, getAllPage and getLightListAndCount all send the same single-key payload
		// {"unitid"} and differ only in the Light endpoint they hit.
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/Light!getAllLight.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 通过单位id获取页面
	 * @param unitid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getAllPage(String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Same payload as getAllLight; only the endpoint differs.
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/Light!getAllPage.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取灯列表以及数量
	 * @param unitid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getLightListAndCount(String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Same payload as getAllLight; only the endpoint differs.
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/Light!getLightListAndCount.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
//========================================================================app===========================================================================
	
	/**
	 * 刷新session
	 */
	public static void refresh(){
		JSONObject data = new JSONObject();
		// Passes both a null session id and a null callback. The request therefore carries no
		// session id from this class, and no reply or error reaches the caller.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, null, PATH + "/app/MAC!refresh.do", 1);
		WedoHttp.doPost_HttpClient(request, null);
	}
	
	/**
	 * 获取app菜单
	 * @param sessionid
	 * @param callBack
	 */
	public static void getMenu(String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Empty payload, identified by the session only. getMenuOld reaches a /pcm endpoint
		// instead and sends a unit number and right type.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/user!getMenu.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 检查app版本
	 * @param sessionid
	 * @param callBack
	 */
	public static void checkVersion(String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// One of exactly two methods here, with checkOrderVersion, that send through
		// doPost_HttpClientNoEncode instead of doPost_HttpClient. Switching the call would change
		// how WedoHttp handles this request.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/MAC!getNowVesion.do", 3);
		WedoHttp.doPost_HttpClientNoEncode(request, callBack);
	}

    /**
     * 检查工单资源版本
     * @param sessionid
     * @param callBack
     */
    public static void checkOrderVersion(String sessionid, ApiCallBack callBack){
        JSONObject data = new JSONObject();
        // Same shape as checkVersion, an empty payload sent through the NoEncode path, but aimed
        // at the /wos resources endpoint.
        WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/wos/resources!getNowVesion.do", 3);
        WedoHttp.doPost_HttpClientNoEncode(request, callBack);
    }

    /**
	 * 获取单位下指定类型的第一个设备
	 * @param unitid
	 * @param type
	 * @param sessionid
	 * @param callBack
	 */
	public static void getFirstDevice(String unitid, String type, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// In this method type is a String, while the event methods send type as an int. The JSON
		// value therefore arrives as a string here.
		data.put("unitid", unitid);
		data.put("type", type);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getFirstDeviceWithType.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);		
	}
	
	/**
	 * 机房详情
	 * @param unitid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getUnitInformationReportByUnitid(String unitid, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		data.put("unitid", unitid);
		// The endpoint name ends in "_vs2"; the method name does not reflect that suffix.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getUnitInformationReportByUnitid_vs2.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取unitid的子单位
	 * @param sessionid
	 * @param callBack
	 */
	public static void getHasChildUnit(String unitid, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		data.put("unitid", unitid);
		// Sends only the unit id. The reply handling is entirely in the supplied callback.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getHasChildUnitByUnitId.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}

	/**
	 * 获取未确认告警数量
	 * @param sessionid
	 * @param callBack
	 */
	public static void getUnconfirmedEventsCount(String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		data.put("unitid", unitid);
		// Counts are scoped by the unit id sent under "unitid".
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/event!getUnconfirmedEventCount.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取unitid的第一个svg图
	 * @param sessionid
	 * @param callBack
	 */
	public static void getFirstSVG(String unitid, String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		data.put("unitid", unitid);
		// Single-key {"unitid"} payload, like the Light calls, but sent to a FAST endpoint.
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getFirstSVG.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取unitid下面的设备类别细分
	 * @param sessionid
	 * @param callBack
	 */
	public static void getSelectByUnit(String sessionid, String unitid, String type, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// The parameter order starts with sessionid, unlike most methods in this class, where
		// sessionid comes just before callBack. Swapping the first two String arguments compiles
		// without error but sends the wrong values.
		data.put("unitid", unitid);
		data.put("type", type);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getSelectByUnit.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	
	/**
	 * 获取unitid下面的svg图名称
	 * @param sessionid
	 * @param callBack
	 */
	public static void getSVGSelectByUnit(String sessionid, String unitid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// Also takes sessionid first. The endpoint is getPageSelectByUnitid even though the method
		// name refers to SVG.
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getPageSelectByUnitid.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
//========================================================================MAC.do===========================================================================		
			
			/**
			 * 获取当前登录用户下面的机房列表
			 * @param user
			 * @param sessionid
			 * @param callBack
			 */
			public static void getUnitList(String user, String sessionid, ApiCallBack callBack){
				JSONObject data = new JSONObject();
				// The user name is sent explicitly under "user", in addition to the session id.
				data.put("user", user);
				WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/MAC!getUnitList.do", 3);
				WedoHttp.doPost_HttpClient(request, callBack);
			}
			
			/**
			 * 用于更新告警
			 * @param no
			 * @param name
			 * @param sessionid
			 * @param callBack
			 */
			public static void updateEvents(String no, String name, String sessionid, ApiCallBack callBack){
				JSONObject data = new JSONObject();
				// Sends the event number under "no" and a name under "name". Both are strings
				// passed through unchanged.
				data.put("no", no);
				data.put("name", name);
				WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/MAC!updateEvents.do", 3);
				WedoHttp.doPost_HttpClient(request, callBack);		
			}
			
			/**
			 * 通过单位编号获取单位
			 * @param unitno
			 * @param sessionid
			 * @param callBack
			 */
			public static void getUnitByNo(String unitno, String sessionid, ApiCallBack callBack) {
				JSONObject data = new JSONObject();
				// The unit number travels under the key "no", the same key getVariableListWithType
				// and getAppTypeList use for a device number.
				data.put("no", unitno);
				WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/MAC!getUnitByNO.do", 1);
				WedoHttp.doPost_HttpClient(request, callBack);				
			}
			
			/**
			 * 获取实时数据
			 * @param data
			 * @param link
			 * @param sessionid
			 * @param callBack
			 */
			public static void getMacRealValue(String data, String link, String sessionid, ApiCallBack callBack) {
				JSONObject respData = new JSONObject();
				// The payload variable is called respData because the parameter already takes the
				// name data. The command prefix is prepended with a semicolon: data "A1" is sent
				// as "findRtVarData;A1". The request goes to the same WebSocket send endpoint as
				// getUnitPower.
				respData.put("data", "findRtVarData;" + data);
				respData.put("link", link);
				WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(respData, sessionid, PATH + "/pcm/WebSocket!send.do", 1);
				WedoHttp.doPost_HttpClient(request, callBack);
			}
			
			/**
			 * 获取设备指定类型的变量列表
			 * @param sessionid
			 * @param callBack
			 */
			public static void getVariableListWithType(String deviceno, String type, String sessionid, ApiCallBack callBack) {
				JSONObject data = new JSONObject();
				// The device number goes under "no" and the variable type under "type", both as
				// strings.
				data.put("no", deviceno);
				data.put("type", type);
				WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/MAC!getVariableListWithType.do", 3);
				WedoHttp.doPost_HttpClient(request, callBack);
			}
			
			/**
			 * 获取设备的类型列表
			 * @param sessionid
			 * @param callBack
			 */
			public static void getAppTypeList(String deviceno, String sessionid, ApiCallBack callBack) {
				JSONObject data = new JSONObject();
				// Same "no" key as getVariableListWithType, without a type.
				data.put("no", deviceno);
				WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/MAC!getAppTypeList.do", 3);
				WedoHttp.doPost_HttpClient(request, callBack);
			}

	/**
	 * 根据单位获取类编号
	 * @param unitguid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getClassNoByUnitid(String unitguid, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// The unitguid parameter is sent under "unitid", matching the other unit-scoped FAST
		// calls.
		data.put("unitid", unitguid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getClassNoByUnitid.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);			
	}
	
	/**
	 * 根据类编号和类型获取设备
	 * @param sessionid
	 * @param classno
	 * @param typegroupname
	 * @param callBack
	 */
	public static void getSelectByClassAndTypegroupname(String sessionid, String classno, String typegroupname, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// Both this method and getSelectByClassAndTypeno send their second value under "type".
		// What separates a type group name from a type number is the endpoint, not the key.
		data.put("classno", classno);
		data.put("type", typegroupname);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getSelectByClassWithType.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);		
	}
	
	/**
	 * 根据类编号和类型编号获取设备
	 * @param sessionid
	 * @param classno
	 * @param typeno
	 * @param callBack
	 */
	public static void getSelectByClassAndTypeno(String sessionid, String classno, String typeno, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// Same payload as getSelectByClassAndTypegroupname, but a different endpoint.
		data.put("classno", classno);
		data.put("type", typeno);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getSelectByClassWithTypeno.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);		
	}
	
	/**
	 * 获取机房用能信息
	 * @param sessionid
	 * @param callBack
	 */
	public static void getUnitPower(String unitno, String link, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// Posts to the same WebSocket send endpoint as getMacRealValue. Unlike it, this method
		// sends the unit number raw under "data", with no command prefix.
		data.put("data", unitno);
		data.put("link", link);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/pcm/WebSocket!send.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);		
	}
	
//========================================================================MAC.do===========================================================================		
	
//========================================================================Fast.do===========================================================================	
			
	/**
	 * 根据类名、时间、单位获取
	 * @param classno
	 * @param unitguid
	 * @param bgdate
	 * @param enddate
	 * @param sessionid
	 * @param callBack
	 */
	public static void getPinggupeakByClassnoAndTimeAndUnitid(String classno, String unitguid, String bgdate, String enddate, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// The keys are shortened: bgdate goes under "bg" and enddate under "end". The dates are
		// strings passed through without parsing.
		data.put("classno", classno);
		data.put("unitid", unitguid);
		data.put("bg", bgdate);
		data.put("end", enddate);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getPinggupeakByClassNoAndTimeAndUnitid.do", 1);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取unitid下面的指定器件
	 * @param unitid
	 * @param type
	 * @param sessionid
	 * @param callBack
	 */
	public static void getAllEventsObjectByUnitid(String unitid, String type, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// The type argument is sent under "objects". The two-argument overload posts to the same
		// endpoint without this key.
		data.put("unitid", unitid);
		data.put("objects", type);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getAllEventsObject.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
	/**
	 * 获取unitid下面的所有器件
	 * @param unitid
	 * @param sessionid
	 * @param callBack
	 */
	public static void getAllEventsObjectByUnitid(String unitid, String sessionid, ApiCallBack callBack) {
		JSONObject data = new JSONObject();
		// Same endpoint as the overload above, but the "objects" key is absent rather than null.
		data.put("unitid", unitid);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/FAST!getAllEventsObject.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);		
	}

//========================================================================Fast.do===========================================================================
	
//========================================================================推送===========================================================================	
			
	/**
	 * 推送检查
	 * @param data
	 * @param sessionid
	 * @param callBack
	 */
	public static void checkPush(String data, String sessionid, ApiCallBack callBack) {
		JSONObject params = new JSONObject();
		// Named params because data is already the String parameter. That string is nested
		// unchanged under the "data" key.
		params.put("data", data);
		WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(params, sessionid, PATH + "/app/FAST!checkpush.do", 3);
		WedoHttp.doPost_HttpClient(request, callBack);
	}
	
//========================================================================推送===========================================================================	

//========================================================================菜单===========================================================================
    /**
     * 获取用户菜单
     * @param unit
     * @param sessionid
     */
    public static void getMenuOld(String unit, String sessionid, ApiCallBack callBack){
        JSONObject data = new JSONObject();
        // The right type is fixed to "appright". The unit goes under "no". The endpoint is under
        // /pcm, unlike getMenu's /app path.
        data.put("no", unit);
        data.put("righttype", "appright");
        WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/pcm/right!loadUserMenus.do", 3);
        WedoHttp.doPost_HttpClient(request, callBack);
    }


//========================================================================Power===========================================================================
    public static class Power {

        /**
         * 根据单位获取用电信息
         * @param unitno
         * @param sessionid
         * @param callBack
         */
        public static void getUsePowerInfoByUnitid(String unitno, String sessionid, ApiCallBack callBack){
            JSONObject data = new JSONObject();
			// The parameter is called unitno, but it is sent under the key "unitid".
			data.put("unitid", unitno);
            WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/power!getUsePowerInfoByUnitid.do", 1);
            WedoHttp.doPost_HttpClient(request, callBack);
        }

        /**
         * 根据单位获取年内用电信息
         * @param unitno
         * @param sessionid
         * @param callBack
         */
        public static void getUsePowerInfoInYearByUnitid(String unitno, String sessionid, ApiCallBack callBack){
            JSONObject data = new JSONObject();
			// Same payload as getUsePowerInfoByUnitid; only the endpoint differs, here the yearly
			// one.
			data.put("unitid", unitno);
            WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/power!getUsePowerInfoInYearByUnitid.do", 1);
            WedoHttp.doPost_HttpClient(request, callBack);
        }
    }


//========================================================================Power===========================================================================

//========================================================================Placard===========================================================================
    public static class Placard {

        /**
         * 获取所有的消息
         * @param bg
         * @param len
         * @param callBack
         * @param sessionid
         */
        public static void getAllInfoByUser(int bg, int len, ApiCallBack callBack, String sessionid) {
            // All three Placard methods take callBack before sessionid and send the same
            // {"bg","len"} paging payload. Only the endpoint differs, selecting all, read or
            // unread messages.
            JSONObject data = new JSONObject();
            data.put("bg", bg);
            data.put("len", len);
            WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/placard!getAllInfoByUser.do", 3);
            WedoHttp.doPost_HttpClient(request, callBack);
        }

        /**
         * 获取所有已读的消息
         * @param bg
         * @param len
         * @param callBack
         * @param sessionid
         */
        public static void getHavereadInfoByUser(int bg, int len, ApiCallBack callBack, String sessionid) {
            // Same payload as getAllInfoByUser.
            JSONObject data = new JSONObject();
            data.put("bg", bg);
            data.put("len", len);
            WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/placard!getHavereadInfoByUser.do", 3);
            WedoHttp.doPost_HttpClient(request, callBack);
        }

        /**
         * 获取所有未读的消息
         * @param bg
         * @param len
         * @param callBack
         * @param sessionid
         */
        public static void getUnreadInfoByUser(int bg, int len, ApiCallBack callBack, String sessionid) {
            // Same payload as getAllInfoByUser.
            JSONObject data = new JSONObject();
            data.put("bg", bg);
            data.put("len", len);
            WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/placard!getUnreadInfoByUser.do", 3);
            WedoHttp.doPost_HttpClient(request, callBack);
        }

    }
//========================================================================Placard===========================================================================

//========================================================================User===========================================================================
    public static class User {

        /**
         * 获取用户相关的信息
         * @param sessionid
         * @param callBack
         */
        public static void getUserInfo(String sessionid, ApiCallBack callBack){
            JSONObject data = new JSONObject();
            // Empty payload. The server resolves the user from the session id alone.
            WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/user!getUserInfo.do", 1);
            WedoHttp.doPost_HttpClient(request, callBack);
        }
    }
//========================================================================User===========================================================================

//========================================================================工单系统===========================================================================
    public static class WorkOrder{

        /**
         * 查询指定状态下的所有工单
         * @param type	状态
         * @param createtimebg	时间
         * @param sessionid	sessionid
         * @param callBack	回调
         */
        public static void searchUserOrder(String type, String createtimebg, String sessionid, ApiCallBack callBack) {
            JSONObject data = new JSONObject();
            data.put("type", type);
            // A null createtimebg leaves the key out of the JSON entirely instead of sending a
            // null value. The type key, by contrast, is always put, even when type is null.
            if (createtimebg != null) {
                data.put("createtimebg", createtimebg);
            }
            WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/form!searchUserOrder.do", 3);
            WedoHttp.doPost_HttpClient(request, callBack);
        }
    }
//========================================================================工单系统===========================================================================

//========================================================================新风系统===========================================================================
    public static class XinFeng{

        /**
         * 新风系统的控制开关
         * @param type		控制类型
         * @param devicetype	控制的变量
         * @param sessionid		sessionid
         * @param callBack
         */
        public static void control(String type, String devicetype, String sessionid, ApiCallBack callBack) {
            JSONObject data = new JSONObject();
            data.put("type", type);
            // The devicetype parameter is sent under "devicetag". Both values are passed through
            // as strings with no local check of allowed commands.
            data.put("devicetag", devicetype);
            WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/app/xinfeng!control.do", 3);
            WedoHttp.doPost_HttpClient(request, callBack);
        }
    }
	
//========================================================================新风系统===========================================================================

	public static void RegistUser(String sessionid, ApiCallBack callBack){
		JSONObject data = new JSONObject();
		// The ticket is the session id with its first 11 characters removed. For example, a
		// 15-character id yields its last 4 characters. A null id throws NullPointerException, and
		// one shorter than 11 characters throws StringIndexOutOfBoundsException before any request
		// is built. The full id is still passed as the request's session id.
		data.put("ticket", sessionid.substring(11));
        WedoRequest<JSONObject> request = new WedoRequest<JSONObject>(data, sessionid, PATH + "/pcm/right!RegistUser.do", 1);
        WedoHttp.doPost_HttpClient(request, callBack);	
    }

}
