package com.dorvetra.pad.moudle.home.bean;

import java.io.Serializable;

/**
 * 开屏广告。Fetched from home/boot/pic and cached to a file by Java serialization, so the next
 * launch can show it. expire_time is in epoch milliseconds.
 */
public class Boot implements Serializable {

    private static final long serialVersionUID = 6094437781539725504L;

    /**
     * 图片地址
     */
    private String url;
    /**
     * 点击后打开的链接
     */
    private String link;
    private String group_id;
    private long expire_time;

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getGroup_id() {
        return group_id;
    }

    public long getExpire_time() {
        return expire_time;
    }
}
