/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: the failure
 * that HttpUtils hands to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
