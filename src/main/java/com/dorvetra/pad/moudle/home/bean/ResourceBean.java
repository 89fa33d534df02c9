/*
 * Models one resource entry for a multi-type list adapter and maps its resType to a view type. The
 * other members are plain getters and setters.
 */
package com.dorvetra.pad.moudle.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ResourceBean implements MultiItemEntity {
    private String id;
    private String title;
    private String resType;
    private String cover;
    private String seqNo;
    private String link;

    @Override
    public int getItemType() {
        // The comparison ignores case: "RES" gives 1, "RES1" gives 2, and anything else gives 3. A
        // null resType throws NullPointerException.
        return resType.equalsIgnoreCase("RES") ? 1 : resType.equalsIgnoreCase("RES1") ? 2 : 3;
    }

    /**
     * Only resType and id are set here. The int id is stored as its decimal string, so 7 becomes
     * "7", and the other fields stay null until they are set.
     */
    public ResourceBean(String resType, int id) {
        this.resType = resType;
        this.id = id+"";
    }

    public String getId() {
        return id;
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
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
