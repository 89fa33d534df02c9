/*
 * Tracks reading time and decides whether a reading limit is reached. An instance adds up the
 * spans between setStartReadTime and addTime in memory. Each span is also added to the persisted
 * read-time total, together with the time reading ended. The static isLimit reads those values
 * back. After 30 minutes without reading it resets the total; otherwise it compares the total with
 * the stored limit-time.
 */
package com.dorvetra.pad.moudle.user;

import android.content.Context;
import android.util.Log;

import com.just.StorageUtils;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.utils.LogUtil;

public class LimitUtils {

    /**
     * Milliseconds counted by this instance. Only setReadTime clears it, and it is kept apart from
     * the persisted total.
     */
    private long readTime = 0;
    private long startReadTime = 0;
    private long endReadTime = 0;

    /**
     * Keeps the first start until addTime clears it, so repeated calls don't move the start
     * forward.
     */
    public synchronized void setStartReadTime() {
        if (startReadTime == 0) {
            startReadTime = System.currentTimeMillis();
        }
    }

    /**
     * Adds the span since the start to the in-memory total and to the persisted "read-time".
     * "read-time-at" records when reading last ended. startReadTime is cleared here, so the same
     * span is counted only once.
     */
    public synchronized void addTime() {
        if (startReadTime != 0) {
            endReadTime = System.currentTimeMillis();
            final long add = (endReadTime - startReadTime);
            final long endAt = endReadTime;
            readTime += add;
            startReadTime = 0;
            // The persisted total is read and rewritten on the disk-IO executor, so an isLimit
            // call right after addTime may still see the old value.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    long time = StorageUtils.getConfig4long(XPadApplication.getInstance(), "read-time", 0);
                    Log.e("XPAD","time:="+(add + time)+":"+readTime);
                    StorageUtils.saveConfig4long(XPadApplication.getInstance(), "read-time", add + time);
                    StorageUtils.saveConfig4long(XPadApplication.getInstance(), "read-time-at", endAt);
                }
            });

        }

    }

    public static void isLimit(Context activity, final OnLimitCallback onLimitCallback) {

        long readTime = StorageUtils.getConfig4long(XPadApplication.getInstance(), "read-time", 0);
        // Defaults to now when no end time was stored. A fresh install then takes the else branch
        // with a total of 0 and gets unlimit.
        long readTimeAt = StorageUtils.getConfig4long(XPadApplication.getInstance(), "read-time-at", System.currentTimeMillis());
        final long currentTime = System.currentTimeMillis();
        //如果超过30分钟,则恢复可用时长,。       30分钟 = 1800000毫秒
        if (currentTime - readTimeAt >= 1800000) {
            if (onLimitCallback != null) {
                onLimitCallback.unlimit();
            }
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    StorageUtils.saveConfig4long(XPadApplication.getInstance(), "read-time", 0);
                    StorageUtils.saveConfig4long(XPadApplication.getInstance(), "read-time-at", currentTime);
                }
            });
        } else {
            // limit-time is stored in seconds with a default of 3600, so the default limit is
            // 3,600,000 ms, one hour. A stored 0 turns the limit off.
            long limit = StorageUtils.getConfig4long(XPadApplication.getInstance(), "limit-time", 3600) * 1000 ;
            LogUtil.e("limit:=" + limit + "  readTime:=" + readTime);
            if (readTime >= limit && limit != 0) {
                if (onLimitCallback != null) {
                    onLimitCallback.limit();
                }
            } else {
                if (onLimitCallback != null) {
                    onLimitCallback.unlimit();
                }
            }
        }
    }

    public long getReadTime() {
        return readTime;
    }

    public interface OnLimitCallback {
        void limit();

        void unlimit();
    }

    public void setReadTime() {
        readTime = 0;
    }
}
