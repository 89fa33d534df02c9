/*
 * Lists the action-type strings for log records, one public constant per user action, such as
 * starting or leaving the app, playing media, paying, sharing or opening a page. The class has no
 * state and no logic.
 */
package com.dorvetra.pad.moudle.useraction.constant;

/**
 * Values are exact, case-sensitive strings, and PAGER is the only one that starts lower-case
 * ("pager"). LOGIN, SEARCH and DOWNLOAD hold the same strings as the like-named constants in
 * AliLogPageConstant ("Login", "Search", "Download"), so a bare value does not show whether it
 * came from the action list or the page list.
 */
public class AliLogTypeConstant {

    // 启动 APP
    public static final String START_APP = "StartApp";
    // 退出 APP
    public static final String EXIT_APP = "ExitApp";
    // 登陆
    public static final String LOGIN = "Login";
    // 免费专区使用
    public static final String FREE_USE = "FreeUse";
    // 跳转充值
    public static final String GOTO_BUY = "GoToBuy";
    // 跳转登陆
    public static final String GOTO_LOGIN = "GoToLogin";
    // 编辑用户信息
    public static final String EDIT_USERINFO = "EditUserInfo";
    // 收藏
    public static final String COLLECT = "Collect";
    // 播放视频
    public static final String PLAY_VIDEO = "PlayVideo";
    // 播放五+
    public static final String PLAY_DORVETRA = "PlayDorveTra";
    // 播放音频
    public static final String PLAY_AUDIO = "PlayAudio";
    // 搜索
    public static final String SEARCH = "Search";
    // 充值
    public static final String PAY = "Pay";
    // 充值结果
    public static final String PAY_RESULT = "PayResult";
    // 下载
    public static final String DOWNLOAD = "Download";
    // 播放完成
    public static final String PLAY_COMPLETE = "PlayComplete";
    // 分享
    public static final String SHARE = "Share";
    // 打开列表页
    public static final String OPEN_PAGE = "OpenPage";
    // 消息推送点击
    public static final String MESSAGE_PUSH = "MessagePush";
    // 通过 H5 跳转页面
    public static final String PAGER = "pager";


    // 打开五+列表页
    public static final String OPEN_XINGBOOKALBUM = "OpenDorveTraAlbum";
    // 打开短视频列表页
    public static final String OPEN_VIDEOALBUM = "OpenVideoAlbum";
    // 打开音频列表页
    public static final String OPEN_AUDIOALBUM = "OpenAudioAlbum";
    // 打开课件列表页
    public static final String OPEN_COURSEWAREALBUM = "OpenCoursewareAlbum";

    // 打开音符电台
    public static final String OPEN_AUDIO_STATION = "OpenAudioStation";
    // 打开灵动空间
    public static final String OPEN_RECOMMENDEDCONTENT = "OpenRecommendedContent";
    // 打开动态页面
    public static final String OPEN_WEB_PAGE = "OpenWebPage";
    // 打开奖章
    public static final String OPEN_MY_MEDAL = "OpenMyMedal";
    // 打开我的下载
    public static final String OPEN_MY_DOWNLOAD = "OpenMyDownload";
    // 打开举报
    public static final String OPEN_REPORT = "OpenReport";
    // 打开家长课堂
    public static final String OPEN_PARENTCLASS = "OpenParentClass";
    // 打开点读
    public static final String OPEN_LAUNCH = "OpenLaunch";
    // VIP 弹窗
    public static final String VIP_POPUP = "VipPopup";
}
