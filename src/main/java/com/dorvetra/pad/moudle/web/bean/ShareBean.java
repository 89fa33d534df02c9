package com.dorvetra.pad.moudle.web.bean;

/**
 * Share request from a web page (JS shareByClient). type is session, timeline, qq or zone; any
 * other value opens the share dialog.
 */
public class ShareBean {

    private String type;
    private String title;
    private String description;
    private String pic;
    private String url;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
