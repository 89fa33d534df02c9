package com.dorvetra.pad.moudle.home.bean;

import java.io.Serializable;

/**
 * 电台（发射台）推送。linkValue is the id of the audio series the station plays; the res_ fields
 * describe that series and are refreshed from the album that is really playing. Cached to a file
 * inside its ResponseBean, so it is Serializable.
 */
public class TransceiverDetail implements Serializable {

    private static final long serialVersionUID = -3342468717504120372L;

    private String id;
    private String name;
    private String cover;
    private String linkValue;
    /**
     * 播放时段，例如 "19:00"
     */
    private String time_start;
    private String time_stop;
    private String res_id;
    private String res_name;
    private String res_cover;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTime_stop() {
        return time_stop;
    }

    public String getRes_id() {
        return res_id;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public String getRes_name() {
        return res_name;
    }

    public String getRes_cover() {
        return res_cover;
    }

    public void setRes_cover(String res_cover) {
        this.res_cover = res_cover;
    }
}
