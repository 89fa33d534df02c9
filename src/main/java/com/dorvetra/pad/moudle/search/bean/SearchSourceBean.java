package com.dorvetra.pad.moudle.search.bean;

/**
 * The _source of a search hit: the indexed resource or series, with the index's snake_case names.
 */
public class SearchSourceBean {

    private String title;
    private String cover;
    private String res_type;
    /**
     * 获取方式：free、vip、seri
     */
    private String get_way;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getRes_type() {
        return res_type;
    }

    public String getGet_way() {
        return get_way;
    }
}
