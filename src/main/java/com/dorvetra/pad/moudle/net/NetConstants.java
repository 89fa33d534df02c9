package com.dorvetra.pad.moudle.net;

/**
 * http请求返回码
 */

public class NetConstants {

    /**
     * http请求成功
     */
    public static final int HTTP_SUCESS = 0;

    /**
     * 未登录
     */
    public static final int HTTP_NO_LOGIN = 201;

    /**
     * 超时
     */
    public static final int HTTP_CODE_OVERTIME = 59;

}
