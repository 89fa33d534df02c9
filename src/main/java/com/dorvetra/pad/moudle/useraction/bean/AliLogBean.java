/*
 * Holds one user-action log record as string fields plus a millisecond timestamp. Each setter
 * returns the same instance, so a record can be filled in one chained expression, and the getters
 * read the values back. Nothing here validates or sends the record.
 */
package com.dorvetra.pad.moudle.useraction.bean;

import com.dorvetra.pad.utils.StringUtil;

public class AliLogBean {
    private String type; // AliLogType
    private String source; // AliPageId
    private String sourceId;
    private String current;
    private String currentId;
    private String resultCode;
    private String resultMsg;
    private String others;
    private String cost;
    /**
     * Defaults to the wall-clock time at construction, not the time the record is sent or read;
     * setOperateTime replaces it.
     */
    private long operateTime = System.currentTimeMillis();

    private String suberId; // 如果用户已登陆，存储当前登陆Id

    /**
     * Setters store the value as given and return this, so calls chain, e.g. new
     * AliLogBean().setType(...).setSource(...).
     */
    public AliLogBean setType(String type) {
        this.type = type;
        return this;
    }

    public AliLogBean setSource(String source) {
        this.source = source;
        return this;
    }

    public AliLogBean setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AliLogBean setCurrent(String current) {
        this.current = current;
        return this;
    }

    public AliLogBean setCurrentId(String currentId) {
        this.currentId = currentId;
        return this;
    }

    public AliLogBean setResultCode(String resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public AliLogBean setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
        return this;
    }

    public AliLogBean setOthers(String others) {
        // Input that StringUtil.isNullOrEmpty accepts is stored as an empty string instead. So
        // after this setter runs, getOthers returns "" rather than null. If the setter is never
        // called, the field stays null.
        if (StringUtil.isNullOrEmpty(others)) {
            this.others = "";
        } else {
            this.others = others;
        }
        return this;
    }

    public AliLogBean setCost(String cost) {
        this.cost = cost;
        return this;
    }

    public AliLogBean setOperateTime(long operateTime) {
        this.operateTime = operateTime;
        return this;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCurrent() {
        return current;
    }

    public String getCurrentId() {
        return currentId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getOthers() {
        return others;
    }

    public String getCost() {
        return cost;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public String getSuberId() {
        return suberId;
    }

    public AliLogBean setSuberId(String suberId) {
        this.suberId = suberId;
        return this;
    }
}
