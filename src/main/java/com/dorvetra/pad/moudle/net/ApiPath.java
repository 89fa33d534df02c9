/*
 * Holds the server path prefixes and the request paths. Each resource path writes the
 * SERVER_PATH_NORMAL prefix out in full instead of joining the constant, so changing that constant
 * does not change them.
 */
package com.dorvetra.pad.moudle.net;

/**
 * 存放接口
 */

public class ApiPath {

    public static final String SERVER_PATH_NORMAL = "zxottpad";

    public static final String SERVER_PATH_MIGU = "mgxbapp";

    public static final String SERVER_PATH_LOG = "zxlog";

    //获取资源列表
    public static final String RESOURCE_LIST = "zxottpad/resource/list";

    //资源详情
    public static final String RESOURCE_DETAIL = "zxottpad/resource/detail";

    //收藏
    public static final String RESOURCE_COLLECT = "zxottpad/resource/collect";

    //取消收藏
    public static final String RESOURCE_CANCEL_COLLECT = "zxottpad/resource/cancel/collect";

    //获取视频列表,视频播放用
    public static final String VIDEOPLAYER_RESOURCE_LIST = "zxottpad/resource/currentRes/serial/list";


}
