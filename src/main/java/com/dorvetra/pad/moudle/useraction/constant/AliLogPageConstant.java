/*
 * Defines the page identifier strings used in log records and a table from screen names to those
 * identifiers. Each identifier is a public constant. sPageMap is filled once in a static
 * initialiser when the class loads, so a caller can turn a screen name into a page id with one
 * get. Some constants, such as TAB_VIP, SEARCH_RESULT or VIP_BUY, have no entry in the table and
 * can only be used by naming the constant directly.
 */
package com.dorvetra.pad.moudle.useraction.constant;

import android.support.v4.util.ArrayMap;

public class AliLogPageConstant {
    // 首页-看
    public static final String TAB_LOOK = "TabLook";
    // 首页-听
    public static final String TAB_LISTEN = "Tablisten";
    // 首页-推荐
    public static final String TAB_RECOMMENDED = "TabRecommended";
    // 首页-VIP
    public static final String TAB_VIP = "TabVip";
    // 首页-个人
    public static final String TAB_PERSONAL = "TabPersonal";

    // 短视频列表
    public static final String VIDEO_ALBUM = "VideoAlbum";
    // 短视频播放
    public static final String VIDEO_PLAYER = "VideoPlayer";

    // 绘本五+列表
    public static final String DORVETRA_ALBUM = "DorveTraAlbum";
    // 绘本五+播放
    public static final String DORVETRA_PLAYER = "DorveTraPlayer";

    // 音频列表
    public static final String AUDIO_ALBUM = "AudioAlbum";
    // 音频播放
    public static final String AUDIO_PLAYER = "AudioPlayer";

    // 课件列表
    public static final String COURSEWARE_ALBUM = "CoursewareAlbum";
    // 课件播放
    public static final String COURSE_WARE = "Courseware";

    // 推荐内容
    public static final String RECOMMENDED_CONTENT = "RecommendedContent";
    // 动态页面
    public static final String DYNAMIC_PAGE = "DynamicPage";
    // 家长课堂
    public static final String PARENTCLASS_PLAYER = "ParentClassDorveTra";
    // 免费专区
    public static final String FREE_ALBUM = "FreeDorveTra";

    // 搜索
    public static final String SEARCH = "Search";
    // 搜索结果
    public static final String SEARCH_RESULT = "SearchResult";

    // 登录
    public static final String LOGIN = "Login";
    // 我的下载
    public static final String DOWNLOAD = "Download";
    // 我的信息
    public static final String MY_INFO = "MyInfo";
    // 编辑我的信息
    public static final String EDITMYINFO = "EditMyInfo";
    // 我的收藏
    public static final String MY_FAVI = "MyFavi";
    // 我的播放记录
    public static final String MY_HISTORY = "MyHistory";
    // 我的订单
    public static final String MY_ORDER = "MyOrder";
    // 举报
    public static final String REPORT = "Report";
    // 设置
    public static final String SETTING = "Setting";
    // 签到
    public static final String SIGNIN = "Signin";
    // 兑换
    public static final String EXCHANGE = "Exchange";
    // VIP 对比
    public static final String VIPRIGHTS = "Viprights";
    // 积分商城
    public static final String PONITS_MALL = "PointsMall";
    // 使用说明
    public static final String USERINSTRUCTIONS = "Userinstructions";
    // VIP 充值
    public static final String VIP_BUY = "VipBuy";

    /**
     * Raw ArrayMap, so keys and values are plain Objects and callers must cast what get returns.
     * The field is public and neither final nor wrapped, so code elsewhere can add or overwrite
     * entries after the initialiser runs. A key with no entry yields null.
     */
    public static ArrayMap sPageMap = new ArrayMap();

    static {
        // Keys must match exactly, including case. For example, get("HomeActivity") yields
        // "TabLook", while "homeactivity" yields null.
        sPageMap.put("PersonalActivity", MY_INFO);
        sPageMap.put("HistoryActivity", MY_HISTORY);
        sPageMap.put("LoginActivity", LOGIN);
        sPageMap.put("SearchActivity", SEARCH);
        sPageMap.put("AudioActivity", AUDIO_PLAYER);
        sPageMap.put("VideoPlayActivity", VIDEO_PLAYER);
        // This key and the next share one value, so the table cannot be inverted: "DorveTraPlayer"
        // alone does not tell which of the two screens was open. RECOMMENDED_CONTENT below is
        // shared by two keys in the same way.
        sPageMap.put("DorvetraPlayerActivity", DORVETRA_PLAYER);
        sPageMap.put("XBookPlayerActivity", DORVETRA_PLAYER);
        sPageMap.put("FlexiableActvity", RECOMMENDED_CONTENT);
        sPageMap.put("CollectActivity", MY_FAVI);
        sPageMap.put("SeriesAtivity", DORVETRA_ALBUM);
        sPageMap.put("FreeSeriseActivity", FREE_ALBUM);
        sPageMap.put("OrderActivity", MY_ORDER);
        sPageMap.put("StoriesActivity", RECOMMENDED_CONTENT);
        sPageMap.put("WebViewActivity", DYNAMIC_PAGE);
        sPageMap.put("ReportActivity", REPORT);
        sPageMap.put("EditUserInfoActivity", EDITMYINFO);
        // The two tab entries here are the only home-tab constants with screen names; the
        // recommended, VIP and personal tabs have none.
        sPageMap.put("HomeActivity", TAB_LOOK);
        sPageMap.put("ListenActivity", TAB_LISTEN);
        sPageMap.put("DownloadActivity", DOWNLOAD);
    }
}
