/*
 * Holds one request's payload, target path, cookie header and resend settings, which WedoHttp
 * reads on every attempt.
 */
package cn.selbelia.wedointerfacelayer.http.bean;

public class WedoRequest<T> {
	private T data = null;
	private String Cookies = null;
	private String Path = null;
	/**
	 * Number of resends allowed after the first attempt; 0 means a single try.
	 */
	private int count = 0;
	private int resendTime = 0;

	/**
	 * This constructor leaves resendTime at 0, so a resend follows a failure with no delay.
	 */
	public WedoRequest(T data, String cookies, String path, int count) {
		super();
		this.data = data;
		Cookies = cookies;
		Path = path;
		this.count = count;
	}

	public WedoRequest(T data, String cookies, String path, int count,int resendTime) {
		super();
		this.data = data;
		Cookies = cookies;
		Path = path;
		this.count = count;
		this.resendTime = resendTime;
	}

	/**
	 * Used in failure logs; it calls data.toString(), so data must be set.
	 */
	public String getAll() {
		return "请求体内容：\n" + "data: " + data.toString() + "; path: " + Path + "; cookies: " + Cookies
				+ "; count: " + count + "; resendTime: " + resendTime;

	}

	public void setData(T data) {
		this.data = data;
	}

	public String getCookies() {
		return Cookies;
	}

	public int getCount() {
		return count;
	}

	public T getData() {
		return data;
	}

	public String getPath() {
		return Path;
	}

	public int getResendTime() {
		return resendTime;
	}

}
