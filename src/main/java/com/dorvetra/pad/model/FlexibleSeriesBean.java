package com.dorvetra.pad.model;

import java.util.List;

/**
 * 一个首页组件：componentType picks the delegate adapter in FlexAdapter (see
 * FlexibleType.ComponentType) and data holds its items. Parsed one element at a time from the
 * page's JSON array.
 */
public class FlexibleSeriesBean {

    private String componentType;
    private List<FlexibleDetailBean> data;

    public String getComponentType() {
        return componentType;
    }

    public List<FlexibleDetailBean> getData() {
        return data;
    }
}
