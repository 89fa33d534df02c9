package com.dorvetra.pad.model;

import com.dorvetra.pad.custom.Flexible;

/**
 * 首页（可配置页面）组件里的一项。Read by gson from the component JSON; linkType and linkValue tell
 * MoreLinkHelper where a click goes (see FlexibleType.LinkType), and serverUrl is the paging
 * address of a "List" component.
 */
public class FlexibleDetailBean extends Flexible {

    private static final long serialVersionUID = -2780245536619458307L;

    private String name;
    private String picture;
    private String linkType;
    private String linkValue;
    /**
     * 资源类型：BOOK、VIDEO、AUDIO（linkType 为 series 或 resource 时）
     */
    private String resourceType;
    private String serverUrl;
    /**
     * Items are free unless the JSON says otherwise, as in Flexible; non-free items show the VIP
     * badge.
     */
    private boolean free = true;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getPicture() {
        return picture;
    }

    @Override
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    @Override
    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public boolean isFree() {
        return free;
    }
}
