/*
 * Describes the signed-in user as a Room entity in the "userinfo" table, keyed by login. login
 * defaults to "login", so instances share that key until setLogin changes it. The WeChat flag
 * lives both in a stored column and in an optional SuberBind; isWechat and setWechat keep the two
 * in step. suberBind and groupMap are @Ignore and exist only in memory. isLogin treats the user as
 * signed in based on suberId alone.
 */
package com.dorvetra.pad.moudle.database.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.support.annotation.NonNull;

import java.util.Map;

@Entity(tableName = "userinfo",primaryKeys = {"login"})
public class UserInfo {

    /**
     * 是否微信登陆
     */
    public class SuberBind {

        public boolean wechat;//是否是微信登录

        public boolean isWechat() {
            return wechat;
        }

        public void setWechat(boolean wechat) {
            this.wechat = wechat;
        }
    }

    @ColumnInfo
    @NonNull
    private String login = "login";

    // Most string columns start as "" rather than null, while suberId starts as null, which makes
    // isLogin false.
    @ColumnInfo
    private String icon = "";

    @ColumnInfo
    private String vipExpiryTime="";

    @ColumnInfo
    private String mdn="";

    @ColumnInfo
    private String nickName="";

    @ColumnInfo
    private int childGender;// 孩子性别

    @ColumnInfo
    private long childBirthday;// 孩子的生日

    @ColumnInfo
    private String suberId;

    // Not persisted. After a load from Room it is null, so isWechat falls back to the stored
    // wechat column.
    @Ignore
    private SuberBind suberBind;

    // Room reads and writes this column through isWechat and setWechat; isWechat prefers
    // suberBind when one is set.
    @ColumnInfo
    private boolean wechat;

    @ColumnInfo
    private int vipFlag;//用户vip生效标记

    // Not persisted, and null until setGroupMap is called.
    @Ignore
    private Map<String,Long> groupMap;


    public boolean isLogin() {
        // Needs a non-null suberId longer than four characters: "12345" gives true, while "1234",
        // "" and null give false.
        return suberId != null && suberId.length() > 4;
    }

    public boolean isWechat() {
        return suberBind != null ? suberBind.wechat : wechat;
    }

    // Stores the value in this field, and also in suberBind when one is set.
    public void setWechat(boolean wechat) {
        this.wechat = wechat;
        if (suberBind != null) {
            suberBind.wechat = wechat;
        }
    }

    public SuberBind getSuberBind() {
        return suberBind;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    // Does not copy the stored wechat value into the new bind. If the field is true and b.wechat
    // is false, isWechat returns false after setSuberBind(b).
    public void setSuberBind(SuberBind suberBind) {
        this.suberBind = suberBind;
    }

    public int getChildGender() {
        return childGender;
    }

    public void setChildGender(int childGender) {
        this.childGender = childGender;
    }

    public void setSuberId(String suberId) {
        this.suberId = suberId;
    }

    public String getSuberId() {
        return suberId;
    }

    public void setLogin(@NonNull String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    public String getVipExpiryTime() {
        return vipExpiryTime;
    }

    public void setVipExpiryTime(String vipExpiryTime) {
        this.vipExpiryTime = vipExpiryTime;
    }

    public String getMdn() {
        return mdn;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getChildBirthday() {
        return childBirthday;
    }

    public void setChildBirthday(long childBirthday) {
        this.childBirthday = childBirthday;
    }

    public Map<String, Long> getGroupMap() {
        return groupMap;
    }

    public void setGroupMap(Map<String, Long> groupMap) {
        this.groupMap = groupMap;
    }
}
