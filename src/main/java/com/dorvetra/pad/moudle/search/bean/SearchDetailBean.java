/*
 * Adapts one search hit, made of an index name, an id and a source object, to the Resource
 * getters. Title, picture and type are read from the source and fall back to an empty string when
 * the source is null.
 */
package com.dorvetra.pad.moudle.search.bean;

import com.dorvetra.pad.custom.Resource;
import com.dorvetra.pad.utils.StringUtil;

public class SearchDetailBean extends Resource {

    private String _index;
    private String _id;
    private SearchSourceBean _source;

    public String get_index() {
        return _index;
    }

    public void set_index(String _index) {
        this._index = _index;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public SearchSourceBean get_source() {
        return _source;
    }

    public void set_source(SearchSourceBean _source) {
        this._source = _source;
    }

    @Override
    public String getPicture() {
        return _source == null ? "" : StringUtil.getValueNotNull(_source.getCover());
    }

    @Override
    public String getResType() {
        return _source == null ? "" : StringUtil.getValueNotNull(_source.getRes_type());
    }

    @Override
    public boolean isSeriesFlag() {
        // A hit counts as a series only when its index name equals this string, ignoring case; a
        // null index gives false.
        return "logstash-jdbc-series".equalsIgnoreCase(this._index);
    }

    @Override
    public String getTitle() {
        return _source == null ? "" : StringUtil.getValueNotNull(_source.getTitle());
    }

    @Override
    public String getId() {
        // Returns the raw id, which stays null when unset, unlike the source-backed getters.
        return _id;
    }

    @Override
    public int getItemType() {
        // AUDIO gives 1, as does any non-series hit; only a non-audio series hit gives 2. For
        // example, VIDEO from the series index gives 2, while AUDIO from the same index gives 1.
        return getResType().equalsIgnoreCase("AUDIO") || !isSeriesFlag() ? 1 : 2;
    }


    @Override
    public boolean isPayVip() {
        // True only when the source and its get_way are both set and get_way equals "Vip",
        // ignoring case.
        return (get_source() != null && get_source().getGet_way() != null && get_source().getGet_way().equalsIgnoreCase("Vip"));
    }
}
