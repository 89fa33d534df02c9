/*
 * Holds one resource record that Room stores in the "booklocal" table keyed by id, that Gson maps
 * through the SerializedName keys, and that can be passed as a Parcelable or through Java
 * serialization. The ResourceDetailBean constructor builds a new record in the download-wait
 * state, stamped with the current time. toDetailBean maps it back the other way. setTaskState
 * turns a download task's state into one of the DownloadDateBase states kept in the state field.
 * The nested UploadBean is a separate Parcelable value type that shares no state with the outer
 * class.
 */
package com.dorvetra.pad.moudle.database.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.download.service.DownloadDateBase;
import com.dorvetra.pad.moudle.download.service.TaskState;
import com.dorvetra.pad.utils.StringUtil;

import java.io.Serializable;

@Entity(tableName = "booklocal",primaryKeys = {"id"})
public class BookLocal implements MultiItemEntity, Parcelable, Serializable {

    @SerializedName("id")
    @ColumnInfo
    @NonNull
    private String id;

    @SerializedName("title")
    @ColumnInfo
    private String title;

    @SerializedName("resType")
    @ColumnInfo
    private String resType;

    @SerializedName("cover")
    @ColumnInfo
    private String cover;

    @SerializedName("getWay")
    @ColumnInfo
    private String getWay;

    @SerializedName("token")
    @ColumnInfo
    private String token;
    /**
     * 是否购买
     */
    @SerializedName("buyFlag")
    @ColumnInfo
    private boolean buyFlag;
    /**
     * 收藏状态
     */
    @SerializedName("collectFlag")
    @ColumnInfo
    private boolean collectFlag;

    // date has no SerializedName, so Gson uses the field name itself; the ResourceDetailBean
    // constructor sets it to System.currentTimeMillis().
    @ColumnInfo
    private long date;

    // Holds one of the DownloadDateBase DOWNSTATE values, either written directly through setState
    // or derived through setTaskState.
    @SerializedName("state")
    @ColumnInfo
    private int state;

    private String playUrl = null;

    /**
     * 视频时长
     */
    @Ignore
    private long duration = -1;

    // Fixed so that serialized BookLocal objects can still be read back; changing it makes earlier
    // serialized data unreadable.
    private static final long serialVersionUID = -5136066073995327910L;

    /**
     * 表示图书版本
     */
    private int version=1;


    // Filled from ResourceDetailBean.getDorveTraPlayId and handed back through setDorveTraPlayId
    // in toDetailBean.
    @SerializedName("orid")
    @ColumnInfo
    @NonNull
    private String orid;

    // Like isPayVip and isPaySeri, the constant sits on the left, so a null getWay gives false;
    // the match is case-sensitive, so "Free" gives false.
    public boolean isPayFree() {
        return "free".equals(getWay);
    }

    // Lets Room and Gson create an empty instance and then fill its fields; id and orid stay null
    // until they are set.
    public BookLocal() {
    }

    // Copies the shared fields from detailBean, which must not be null. It then sets state to
    // DOWNLOAD_WAIT and date to now; duration is not copied and keeps -1.
    public BookLocal(ResourceDetailBean detailBean) {
        setId(detailBean.getId());
        setTitle(detailBean.getTitle());
        setCover(detailBean.getCover());
        setBuyFlag(detailBean.isBuyFlag());
        setPlayUrl(detailBean.getPlayUrl());
        setState(DownloadDateBase.DOWNSTATE_DOWNLOAD_WAIT);
        setToken(detailBean.getToken());
        setDate(System.currentTimeMillis());
        setResType(detailBean.getResType());
        setCollectFlag(detailBean.isCollectFlag());
        setGetWay(detailBean.getGetWay());
        setOrid(detailBean.getDorveTraPlayId());
        setVersion(detailBean.getVersion());
    }


    // Passes the raw fields rather than the getters, so a null field stays null in the result.
    // date, state and duration are not carried over.
    public ResourceDetailBean toDetailBean() {
        ResourceDetailBean resourceDetailBean = new ResourceDetailBean();
        resourceDetailBean.setId(id);
        resourceDetailBean.setTitle(title);
        resourceDetailBean.setCover(cover);
        resourceDetailBean.setBuyFlag(buyFlag);
        resourceDetailBean.setPlayUrl(playUrl);
        resourceDetailBean.setToken(token);
        resourceDetailBean.setResType(resType);
        resourceDetailBean.setCollectFlag(collectFlag);
        resourceDetailBean.setGetWay(getWay);
        resourceDetailBean.setDorveTraPlayId(orid);
        resourceDetailBean.setVersion(version);
        return resourceDetailBean;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    // Routes through StringUtil.getValueNotNull, as getResType, getCover, getToken and getPlayUrl
    // do; getTitle, getGetWay and getOrid return the raw field instead.
    public String getId() {
        return StringUtil.getValueNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResType() {
        return StringUtil.getValueNotNull(resType);
    }

    public void setResType(String resType) {
        this.resType = resType;
    }


    public String getCover() {
        return StringUtil.getValueNotNull(cover);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getGetWay() {
        return (getWay);
    }

    public void setGetWay(String getWay) {
        this.getWay = getWay;
    }

    public String getToken() {
        return StringUtil.getValueNotNull(token);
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

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and primitives, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write order must match the read order in BookLocal(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.resType);
        dest.writeString(this.cover);
        dest.writeString(this.getWay);
        dest.writeString(this.token);
        // Each boolean is written as a single byte, 1 or 0, and the reader turns any nonzero byte
        // back into true.
        dest.writeByte(this.buyFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collectFlag ? (byte) 1 : (byte) 0);
        // playUrl and duration travel in the parcel even though duration is not a Room column, so
        // a parceled copy keeps both.
        dest.writeString(this.playUrl);
        dest.writeLong(this.duration);
        dest.writeInt(this.version);
        dest.writeString(this.orid);
        dest.writeInt(this.state);
        dest.writeLong(this.date);
    }

    // Reads fields in exactly the order writeToParcel wrote them.
    protected BookLocal(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.resType = in.readString();
        this.cover = in.readString();
        this.getWay = in.readString();
        this.token = in.readString();
        this.buyFlag = in.readByte() != 0;
        this.collectFlag = in.readByte() != 0;
        this.playUrl = in.readString();
        this.duration = in.readLong();
        this.version = in.readInt();
        this.orid = in.readString();
        this.state = in.readInt();
        this.date = in.readLong();
    }

    // Android looks up this static CREATOR field to rebuild a BookLocal from a parcel; newArray
    // supplies typed arrays of the requested size.
    public static final Creator<BookLocal> CREATOR = new Creator<BookLocal>() {
        @Override
        public BookLocal createFromParcel(Parcel source) {
            return new BookLocal(source);
        }

        @Override
        public BookLocal[] newArray(int size) {
            return new BookLocal[size];
        }
    };

    public int getState() {
        return  state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 由其他记录生成的状态
     * @param taskState
     */
    public void setTaskState(int taskState) {
        // Several task states fold into one stored state: NEW, WAIT and PREPARE all become
        // DOWNLOAD_WAIT. A value matched by no case, say an unknown code, becomes UNDOWNLOAD
        // rather than leaving state unchanged.
        switch (taskState) {
            case TaskState.TASK_STATE_NEW:
            case TaskState.TASK_STATE_WAIT:
            case TaskState.TASK_STATE_PREPARE:
                state = DownloadDateBase.DOWNSTATE_DOWNLOAD_WAIT;
                break;
            case TaskState.TASK_STATE_RUNNING:
                state = DownloadDateBase.DOWNSTATE_DOWNLOADING;
                break;
            case TaskState.TASK_STATE_PAUSED:
                state = DownloadDateBase.DOWNSTATE_DOWNLOAD_PAUSE;
                break;
            case TaskState.TASK_STATE_DONE:
                state = DownloadDateBase.DOWNSTATE_DOWNLOADED;
                break;
            case TaskState.TASK_STATE_ERROR:
                state = DownloadDateBase.DOWNSTATE_DOWNLOAD_FAILED;
                break;
            case TaskState.TASK_STATE_DELETE:
                state = DownloadDateBase.DOWNSTATE_NOEXIST;
                break;
            default:
                state = DownloadDateBase.DOWNSTATE_UNDOWNLOAD;
                break;
        }
    }

    @Override
    public int getItemType() {
        // Reads the raw field rather than getResType; a null resType gives 1. The match
        // ignores case: "video" gives 2, and anything else gives 1.
        return "VIDEO".equalsIgnoreCase(resType) ? 2 : 1;
    }

    /**
     * 是否是vip购买
     * @return
     */
    public boolean isPayVip() {
        return "vip".equals(getWay);
    }

    /**
     * 是否是seri购买
     * @return
     */
    public boolean isPaySeri() {
        return "seri".equals(getWay);
    }

    @NonNull
    public String getOrid() {
        return orid;
    }

    public void setOrid(@NonNull String orid) {
        this.orid = orid;
    }

    @Override
    public String toString() {
        // Covers only the fields up to collectFlag; playUrl, date, state, version, orid and
        // duration do not appear in the output.
        return "BookLocal{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", resType='" + resType + '\'' +
                ", cover='" + cover + '\'' +
                ", getWay='" + getWay + '\'' +
                ", token='" + token + '\'' +
                ", buyFlag=" + buyFlag +
                ", collectFlag=" + collectFlag +
                '}';
    }

    public int getBookVersion() {
        return this.version;
    }

    public String getPlayUrl() {
        return StringUtil.getValueNotNull(playUrl);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 录音文件上传 model
     */
    public static class UploadBean implements Parcelable {

        private String uri;
        private int duration;
        private String cover;
        private String guide;
        private Object timeNode;

        private static final long serialVersionUID = -5136066073995327800L;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public Object getTimeNode() {
            return timeNode;
        }

        public void setTimeNode(Object timeNode) {
            this.timeNode = timeNode;
        }

        @Override
        public String toString() {
            return "UploadBean{" +
                    "uri='" + uri + '\'' +
                    ", duration=" + duration +
                    ", cover='" + cover + '\'' +
                    ", guide='" + guide + '\'' +
                    ", timeNode=" + timeNode +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in UploadBean(Parcel). timeNode is not
            // written, so a rebuilt UploadBean has a null timeNode.
            dest.writeString(this.uri);
            dest.writeInt(this.duration);
            dest.writeString(this.cover);
            dest.writeString(this.guide);
        }

        /**
         * Called by CREATOR; it reads uri, duration, cover and guide in the order writeToParcel
         * wrote them.
         */
        protected UploadBean(Parcel in) {
            this.uri = in.readString();
            this.duration = in.readInt();
            this.cover = in.readString();
            this.guide = in.readString();
        }

        public static final Creator<UploadBean> CREATOR = new Creator<UploadBean>() {
            @Override
            public UploadBean createFromParcel(Parcel source) {
                return new UploadBean(source);
            }

            @Override
            public UploadBean[] newArray(int size) {
                return new UploadBean[size];
            }
        };
    }
}
