/*
 * One row of the history list. It wraps a ResourceDetailBean together with its day label in data,
 * and isStart marks the first row of that day. getItemType forwards the wrapped bean's type, or 0
 * when no bean is set.
 */
package com.dorvetra.pad.moudle.history;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvetra.pad.model.ResourceDetailBean;

public class HistoryBean implements MultiItemEntity {

    private String data;
    private boolean isStart;
    private ResourceDetailBean bean;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public ResourceDetailBean getBean() {
        return bean;
    }

    public void setBean(ResourceDetailBean bean) {
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return bean != null ? bean.getItemType() : 0;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
