package com.dorvetra.pad.moudle.search.bean;

import java.util.List;

/**
 * One page of search results from es/pad/resources; hits holds at most one page of entries.
 */
public class SearchBlockBean {

    private List<SearchDetailBean> hits;

    public List<SearchDetailBean> getHits() {
        return hits;
    }
}
