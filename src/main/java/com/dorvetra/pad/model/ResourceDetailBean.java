/*
 * Holds one resource, and its getters mostly return fields as set. A few give derived answers for
 * the Resource contract: getPicture hands out cover, getItemType combines resType with seriesFlag,
 * and the isPay checks compare getWay with fixed strings. writeToParcel and the protected Parcel
 * constructor move every field declared here in one fixed order, and CREATOR links that
 * constructor to Android's unparcelling; duration travels in the parcel although Room does not
 * store it. The no-argument constructor serves code that builds an empty instance and fills it by
 * setters or reflection.
 */
package com.dorvetra.pad.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dorvetra.pad.custom.Resource;

import java.io.Serializable;

/**
 * 资源详情。The server's resource JSON is read into it field by field (field names are the JSON
 * keys), it is parcelled into the player intents and Java-serialized by the response cache, and it
 * is also the row of the Room table history. Every field that is not @Ignore is a column of that
 * table: primitives are INTEGER NOT NULL, strings are nullable TEXT, and id is the key.
 */
@Entity(tableName = "history")
public class ResourceDetailBean extends Resource implements Parcelable, Serializable {

    /**
     * Java serialization compares this number when reading; copies written under a different value
     * fail with InvalidClassException instead of loading, so changing it drops anything serialized
     * before.
     */
    private static final long serialVersionUID = 4417582951246510318L;

    /**
     * Room makes id the key of history, so a row is identified by it alone, and Room requires a
     * key that is declared non-null.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String title;
    private String brief;
    private String remark;
    private String resType;
    private String type;
    private String cover;
    private String authorId;
    private String authorName;
    private String authorTitle;
    private String status;
    private String groupId;
    /**
     * onlineTime, createTime and modifyTime are longs and so INTEGER NOT NULL columns; when the
     * JSON lacks one, the field keeps 0.
     */
    private long onlineTime;
    private boolean deleteFlag;
    private long createTime;
    private long modifyTime;
    private String createUser;
    private String modifyUser;
    private String tags;
    private String detailImg;
    /**
     * 获取方式：free、vip、seri
     */
    private String getWay;
    private int clickNum;
    private String token;
    /**
     * 是否购买
     */
    private boolean buyFlag;
    /**
     * 收藏状态
     */
    private boolean collectFlag;
    private boolean accessible;
    /**
     * 是否是专辑
     */
    private boolean seriesFlag;
    private boolean inActivity;
    /**
     * 本地记录时间（播放历史按它排序）
     */
    private long date;
    private String name;
    /**
     * 专辑历史里当前播放的资源 id
     */
    private String currentOrid;
    /**
     * 上次播放到的位置
     */
    private int skiposition;
    private String playUrl;
    /**
     * 绘本版本
     */
    private int version = 1;
    /**
     * 绘本播放器用的资源 id
     */
    private String dorveTraPlayId;

    /**
     * 音视频时长，不入库
     */
    @Ignore
    private long duration;

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit one. Gson uses a
     * no-argument constructor when one exists, so field initializers run: a resource JSON without
     * version still yields version 1 rather than 0.
     */
    public ResourceDetailBean() {
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * resType is the field getItemType tests, compared with AUDIO ignoring case.
     */
    @Override
    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public String getGetWay() {
        return getWay;
    }

    public void setGetWay(String getWay) {
        this.getWay = getWay;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(boolean buyFlag) {
        this.buyFlag = buyFlag;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

    @Override
    public boolean isSeriesFlag() {
        return seriesFlag;
    }

    public void setSeriesFlag(boolean seriesFlag) {
        this.seriesFlag = seriesFlag;
    }

    public boolean isInActivity() {
        return inActivity;
    }

    public void setInActivity(boolean inActivity) {
        this.inActivity = inActivity;
    }

    /**
     * Nothing in this class sets date; it keeps whatever the caller last stored, 0 for a fresh
     * instance, and goes along in the parcel and the table.
     */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentOrid() {
        return currentOrid;
    }

    public void setCurrentOrid(String currentOrid) {
        this.currentOrid = currentOrid;
    }

    public int getSkiposition() {
        return skiposition;
    }

    public void setSkiposition(int skiposition) {
        this.skiposition = skiposition;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Starts at 1 from the field initializer in an instance built by the no-argument constructor;
     * the Parcel constructor overwrites it with the value that was sent.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    // Same value as getVersion; the player URL sends it as v.
    public int getBookVersion() {
        return version;
    }

    public String getDorveTraPlayId() {
        return dorveTraPlayId;
    }

    public void setDorveTraPlayId(String dorveTraPlayId) {
        this.dorveTraPlayId = dorveTraPlayId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Resource's picture is the cover here; detailImg is never returned by this getter.
     */
    @Override
    public String getPicture() {
        return cover;
    }

    // The match is exact and case-sensitive, as in BookLocal, so a null getWay gives false for all
    // three.
    public boolean isPayFree() {
        return "free".equals(getWay);
    }

    /**
     * Only this one of the three pay checks overrides Resource; an item whose getWay is seri gives
     * false here and true from isPaySeri.
     */
    @Override
    public boolean isPayVip() {
        return "vip".equals(getWay);
    }

    public boolean isPaySeri() {
        return "seri".equals(getWay);
    }

    /**
     * 1 is a single resource (book cell with title), 2 a series (album cell). An audio series also
     * gives 1, as in SearchDetailBean.
     */
    @Override
    public int getItemType() {
        // The || is evaluated before ?:, so only a non-audio item with seriesFlag true gives 2:
        // VIDEO with seriesFlag true gives 2, BOOK with false gives 1, and a null resType counts
        // as non-audio, so seriesFlag alone decides.
        return "AUDIO".equalsIgnoreCase(resType) || !seriesFlag ? 1 : 2;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in ResourceDetailBean(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.brief);
        dest.writeString(this.remark);
        dest.writeString(this.resType);
        dest.writeString(this.type);
        dest.writeString(this.cover);
        dest.writeString(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.authorTitle);
        dest.writeString(this.status);
        dest.writeString(this.groupId);
        dest.writeLong(this.onlineTime);
        // Each flag goes as one byte, 1 for true and 0 for false; the constructor maps any
        // non-zero byte back to true.
        dest.writeByte(this.deleteFlag ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        dest.writeString(this.createUser);
        dest.writeString(this.modifyUser);
        dest.writeString(this.tags);
        dest.writeString(this.detailImg);
        dest.writeString(this.getWay);
        dest.writeInt(this.clickNum);
        dest.writeString(this.token);
        dest.writeByte(this.buyFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collectFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.accessible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.seriesFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inActivity ? (byte) 1 : (byte) 0);
        dest.writeLong(this.date);
        dest.writeString(this.name);
        dest.writeString(this.currentOrid);
        dest.writeInt(this.skiposition);
        dest.writeString(this.playUrl);
        dest.writeInt(this.version);
        dest.writeString(this.dorveTraPlayId);
        // duration is written last even though Room ignores it, so a copy passed to a player keeps
        // the length the sender knew.
        dest.writeLong(this.duration);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel has no field names,
     * so one reordered or missing read shifts every later value and makes typed reads such as
     * readLong take bytes meant for another field. The version initializer runs before this body
     * and is then replaced by the read value.
     */
    protected ResourceDetailBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.brief = in.readString();
        this.remark = in.readString();
        this.resType = in.readString();
        this.type = in.readString();
        this.cover = in.readString();
        this.authorId = in.readString();
        this.authorName = in.readString();
        this.authorTitle = in.readString();
        this.status = in.readString();
        this.groupId = in.readString();
        this.onlineTime = in.readLong();
        this.deleteFlag = in.readByte() != 0;
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        this.createUser = in.readString();
        this.modifyUser = in.readString();
        this.tags = in.readString();
        this.detailImg = in.readString();
        this.getWay = in.readString();
        this.clickNum = in.readInt();
        this.token = in.readString();
        this.buyFlag = in.readByte() != 0;
        this.collectFlag = in.readByte() != 0;
        this.accessible = in.readByte() != 0;
        this.seriesFlag = in.readByte() != 0;
        this.inActivity = in.readByte() != 0;
        this.date = in.readLong();
        this.name = in.readString();
        this.currentOrid = in.readString();
        this.skiposition = in.readInt();
        this.playUrl = in.readString();
        this.version = in.readInt();
        this.dorveTraPlayId = in.readString();
        this.duration = in.readLong();
    }

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds an instance from a
     * parcel, such as an intent extra, and ResourceSeriesBean passes it to read its content list;
     * renaming it or making it non-static breaks both.
     */
    public static final Creator<ResourceDetailBean> CREATOR = new Creator<ResourceDetailBean>() {
        @Override
        public ResourceDetailBean createFromParcel(Parcel source) {
            return new ResourceDetailBean(source);
        }

        @Override
        public ResourceDetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the parcel code fills.
            return new ResourceDetailBean[size];
        }
    };
}
