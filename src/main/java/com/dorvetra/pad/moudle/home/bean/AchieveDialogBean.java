/*
 * Holds the achievement-prompt response: a result code and message, plus a list of entries that
 * each carry identifiers, an image url and a completed flag.
 */
package com.dorvetra.pad.moudle.home.bean;

import java.util.List;

public class AchieveDialogBean {

    public int resultCode;
    public String resultMsg;
    public List<ResultBean> result;


    public static class ResultBean {
        public String id;
        public String name;
        public String url;
        public boolean completed;
        public String event_name;
        public String achv_id;
    }
}
