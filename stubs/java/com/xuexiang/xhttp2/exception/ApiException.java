// Stand-in for XHttp2's ApiException: a failed call with a code and a message fit to show.
package com.xuexiang.xhttp2.exception;

import java.io.IOException;

public class ApiException extends Exception {

    /** Code of a call that did not reach the server. */
    public static final int NETWORK_ERROR = -1;
    /** Code of any other failure on the way (e.g. a body that is not JSON). */
    public static final int UNKNOWN_ERROR = -2;

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause, int code) {
        super(code == NETWORK_ERROR ? "网络连接失败，请稍后重试" : "请求失败，请稍后重试", cause);
        this.code = code;
    }

    /** Wraps any failure of a call; IO failures count as the network's. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        return new ApiException(e, e instanceof IOException ? NETWORK_ERROR : UNKNOWN_ERROR);
    }

    public int getCode() {
        return code;
    }

    /** The message, followed by the cause's when there is one. */
    public String getDetailMessage() {
        return getCause() == null ? getMessage() : getMessage() + "(" + getCause().getMessage() + ")";
    }
}
