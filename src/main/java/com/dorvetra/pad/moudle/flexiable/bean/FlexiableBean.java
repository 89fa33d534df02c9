package com.dorvetra.pad.moudle.flexiable.bean;

/**
 * One configurable page (home/native). uri holds the page's components as JSON array text, which
 * FlexiableActvity parses into FlexibleSeriesBean items.
 */
public class FlexiableBean {

    private String uri;

    public String getUri() {
        return uri;
    }
}
