/*
 * Carries one operation popup as returned by the popup task endpoint and derives display values
 * from it: a text color, the top line and the middle line. The top line depends on topBriefType:
 * it either counts down to topBriefDate or prints that date. For card-task popups the middle line
 * is built from cardNum and cardDay instead of middleBrief.
 */
package com.dorvetra.pad.moudle.home.bean;

import android.text.TextUtils;

import com.dorvetra.pad.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OperateDialogBean {

    public String id;
    public String type;
    public String link;
    public String name;
    public String color;
    public String bgPic;
    public String topBrief;
    public long startTime;
    public long endTime;
    public String topBriefType;
    public long topBriefDate;
    public boolean deleteFlag;
    public String middleBrief;
    public String bottomBrief;
    public int cardNum;
    public int cardDay;
    public String user;
    public int pushRule;

    /**
     * "black" maps to dark grey 0xFF333333. Any other value falls back to opaque white, and so
     * does a null color, whose equals call throws into the catch.
     */
    public int getRealColor() {
        try {
            if (color.equals("black"))
                return 0xFF333333;
            else if (color.equals("white"))
                return 0xFFFFFFFF;
            else
                return 0xFFFFFFFF;
        } catch (Exception e) {
            return 0xFFFFFFFF;
        }
    }

    public String getTopText() {
        String txt;
        if (StringUtil.hasValue(topBriefType) && !topBriefType.equals("none")) {
            if (topBriefType.equals("countDown")) {
                long mis = (topBriefDate - System.currentTimeMillis());
                if (mis <= 0)
                    txt = "";
                else {
                    // mis is a long, so the division already truncates. For example, 90,000,000 ms
                    // gives day 1 and a remainder of 3,600,000 ms, which is hour 1, producing
                    // "1天1小时".
                    int day = (int) Math.floor(mis / (24 * 60 * 60 * 1000));
                    int hour = (int) Math.floor((mis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
                    String dateTxt = "";
                    if (day > 0)
                        dateTxt += day + "天";
                    if (hour > 0)
                        dateTxt += hour + "小时";
                    // With under an hour left, for example 1,800,000 ms, both parts are zero, so
                    // one hour is shown instead of an empty count.
                    if (day == 0 && hour == 0)
                        dateTxt = "1小时";
                    txt = topBrief + " " + dateTxt;
                }
            } else if (topBriefType.equals("expiryDate")) {
                // The pattern starts with a space, which separates the date from topBrief. A new
                // formatter is built on each call.
                SimpleDateFormat sdf = new SimpleDateFormat(" yyyy年MM月dd日", Locale.getDefault());
                Date d = new Date();
                d.setTime(topBriefDate);
                txt = topBrief + sdf.format(d);
            } else
                txt = "";
        } else {
            // With no type, or with type "none", topBrief is shown as it is, and a null topBrief
            // becomes an empty string.
            if (TextUtils.isEmpty(topBrief))
                txt = "";
            else
                txt = topBrief;
        }
        return txt;
    }

    /**
     * For card-task popups the text is filled in with cardNum and cardDay through %d. A null type
     * throws inside equals, and the catch then returns middleBrief.
     */
    public String getRealMiddleBrief() {
        try {
            if (type.equals("cardTaskPopup")) {
                return String.format("恭喜获得%d张%d天会员体验卡，可赠送给好友使用。让宝宝们一起阅读成长！", cardNum, cardDay);
            } else
                return middleBrief;
        } catch (Exception e) {
            return middleBrief;
        }
    }
}
