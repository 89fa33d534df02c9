/*
 * Holds one series with its resources in content. Apart from collectFlag, the values can only come
 * in through gson or the Parcel constructor, since there are no other setters. writeToParcel and
 * the protected constructor move the same ten fields in the same order. content is carried item by
 * item through ResourceDetailBean's own parcel code, so a change to that class's parcel layout
 * also changes this one's.
 */
package com.dorvetra.pad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 专辑（系列）及其资源列表。Read from the server's series JSON and parcelled into VideoPlayActivity
 * and XBookPlayerActivity as the play list.
 */
public class ResourceSeriesBean implements Parcelable {

    private String id;
    private String name;
    /**
     * 资源类型：BOOK、VIDEO、AUDIO
     */
    private String type;
    private String cover;
    /**
     * 专辑页背景图
     */
    private String bgPic;
    private String brief;
    /**
     * 专辑价格，单位分
     */
    private int payPrice;
    private boolean buyFlag;
    private boolean collectFlag;
    /**
     * An ArrayList because writeTypedList and createTypedArrayList work with lists of Parcelable;
     * its order is kept through the parcel, and it is null when the JSON has no content.
     */
    private ArrayList<ResourceDetailBean> content;

    public ResourceSeriesBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getBgPic() {
        return bgPic;
    }

    public String getBrief() {
        return brief;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public boolean isBuyFlag() {
        return buyFlag;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    /**
     * The only setter, so a collect or uncollect can update the held series in place.
     */
    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public ArrayList<ResourceDetailBean> getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in ResourceSeriesBean(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.cover);
        dest.writeString(this.bgPic);
        dest.writeString(this.brief);
        dest.writeInt(this.payPrice);
        dest.writeByte(this.buyFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collectFlag ? (byte) 1 : (byte) 0);
        // Writes the list size and then each item through ResourceDetailBean.writeToParcel, in
        // list order.
        dest.writeTypedList(this.content);
    }

    protected ResourceSeriesBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.cover = in.readString();
        this.bgPic = in.readString();
        this.brief = in.readString();
        this.payPrice = in.readInt();
        this.buyFlag = in.readByte() != 0;
        this.collectFlag = in.readByte() != 0;
        // A null list was written as -1 and reads back as null.
        this.content = in.createTypedArrayList(ResourceDetailBean.CREATOR);
    }

    /**
     * Found by name when a parcelled series is rebuilt, for example from an intent extra.
     */
    public static final Creator<ResourceSeriesBean> CREATOR = new Creator<ResourceSeriesBean>() {
        @Override
        public ResourceSeriesBean createFromParcel(Parcel source) {
            return new ResourceSeriesBean(source);
        }

        @Override
        public ResourceSeriesBean[] newArray(int size) {
            return new ResourceSeriesBean[size];
        }
    };
}
