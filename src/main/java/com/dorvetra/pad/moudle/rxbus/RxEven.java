package com.dorvetra.pad.moudle.rxbus;

//用event类做APP的订阅队列调度
public class RxEven {

    /**
     * 登录成功事件
     */
    public static final int EVEN_LOGIN_SUC = 540001;

    /**
     * 购买资源成功事件
     */
    public static final int EVEN_BUY_RESOURCE_SUC = 540002;

    /**
     * 购买VIP成功事件
     */
    public static final int EVEN_BUY_VIP_SUC = 540003;

    /**
     * 获取用户信息成功事件
     */
    public static final int EVEN_GET_USERINFO_SUC = 540004;

    /**
     * 获取用户信息失败事件
     */
    public static final int EVEN_GET_USERINFO_FAIL = 540005;

    /**
     * 退出登录事件
     */
    public static final int EVEN_LOGOUT_SUC = 540006;

    /**
     * 播放内部资源，关闭消息
     */
    public static final int EVEN_FINISH_DORVETRA_PLAYER = 540009;

    /**
     * 播放内部资源，结束消息
     */
    public static final int EVEN_FINISH_DORVETRA_PLAYER_END = 550009;

    /**
     * 重新打开播放器
     */
    public static final int EVEN_DORVETRA_REPLAYER = 540010;

    /**
     * 控制播放器暂停开始
     */
    public static final int EVEN_CONTROL_STARTPLAY = 540014;

    /**
     * 兑换vip
     */
    public static final int EVEN_EXCHANGE_VIP_SUC = 540026;


    /**
     * 分享失败消息
     */
    public static final int EVEN_SHARE_FAIL = 540028;

    /**
     * 分享成功消息
     */
    public static final int EVEN_SHARE_SUCCESS = 540035;

    /**
     * 分享取消消息
     */
    public static final int EVEN_SHARE_CANCEL = 540039;


    /**
     * 分享触发播客里面的分享事件
     */
    public static final int EVEN_SHARE_CLIENT = 540050;


    /**
     * 微信登录授权
     */
    public static final int EVEN_WEIXIN_LOGIN_CODE = 540038;

    /**
     * 微信绑定授权
     */
    public static final int EVEN_WEIXIN_BIND_CODE = 540040;


    /**
     * 勋章达成
     */
    public static final int SHARE_ACHIEVE_EVENT = 540052;

    /**
     * 跳转到界面
     */
    public static final int EVEN_PLAY_OTHER = 540055;

    /**
     * 停止加载，加载完成，断网
     */
    public static final int STOP_LOAD_MORE = 540060;


    /**
     * 更新收藏事件（收藏、取消收藏引起改变，更新已收藏列表）
     */
    public static final int EVEN_UPDATE_COLLECT = 540034;


    /**
     * Holds one of the codes above. Subscribers match on these values, so a new code must not
     * reuse an existing one. The values are not in order, and FINISH_DORVETRA_PLAYER_END is
     * 550009, not 540xxx.
     */
    private int even;
    /**
     * An optional payload that travels with the event code.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Leaves message null, so receivers must not assume there is a payload.
     */
    public RxEven(int even) {
        this.even = even;
    }

    /**
     * Use this form when the receiver needs extra text along with the code.
     */
    public RxEven(int even, String message) {
        this.even = even;
        this.message = message;
    }


    public int getEven() {
        return even;
    }

    public void setEven(int even) {
        this.even = even;
    }
}
