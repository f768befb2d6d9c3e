/*
 * Holds shared constants for return messages: two pairs of integer status codes, 200/404 and 0/-1,
 * and the key names status, errCode, errMsg and excMsg.
 */
package com.vallelor.sdk;

/**
 * 定义所有的返回消息状态码
 */

public final class BridgeResult {
    // status codes
    public static final int RESULT_FALSE = 404;
    public static final int RESULT_TRUE = 200;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = -1;

    public static final String STATUS = "status";
    public static final String ERR_CODE = "errCode";
    public static final String ERR_MSG = "errMsg";
    public static final String EXC_MSG = "excMsg";
}
