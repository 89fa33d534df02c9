package com.dorvetra.pad.model;

import java.util.List;

/**
 * 绘本专辑的标签列表（BookSeriesApi.getTabListApi）。The whole response is read into it: the status
 * fields and one entry per tag; a tag's id is the tagId that getListOfTabApi pages by.
 */
public class ResourceTagBean {

    private int resultCode;
    private String resultMsg;
    private List<TagBean> result;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<TagBean> getResult() {
        return result;
    }

    public static class TagBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
