/*
 * Records one page-view log per activity for analytics. On creation it builds an AliLogBean from
 * the activity's class and intent extras, and on start it stores a start time. On stop it adds the
 * seconds shown and the names of all tracked activities, then queues the bean through
 * UserActionManager.putAliLog. Beans and start times live in two maps keyed by the activity's
 * hashCode, and onActivityDestroyed removes both entries and the activity from activityList.
 * Activity lifecycle callbacks run on the main thread, so the maps and lists are used without
 * locks.
 */
package com.dorvetra.pad.moudle.useraction;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.dorvetra.pad.moudle.flexiable.FlexiableActvity;
import com.dorvetra.pad.moudle.series.FreeSeriseActivity;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycleCallbacks";
    /**
     * Activities created and not yet destroyed, in creation order; their names fill each page
     * log's others field.
     */
    private List<Activity> activityList = new ArrayList<>();
    private List<String> activityNameList = new ArrayList<>();
    /**
     * Maps an activity's hashCode to the AliLogBean built in onActivityCreated. The same bean
     * object is updated and passed to putAliLog on every stop of that activity.
     */
    ArrayMap mArrayMapLog = new ArrayMap<Integer, AliLogBean>();

    /**
     * Maps an activity's hashCode to the time of its latest onActivityStarted in epoch
     * milliseconds; each start overwrites the earlier value.
     */
    ArrayMap mArrayMapTime = new ArrayMap<Integer, Long>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.d(TAG, "--onActivityCreated--" + activity.getComponentName());
        AliLogBean aliLogBean = new AliLogBean();
        initLogBean(activity, aliLogBean);
        activityList.add(activity);
        mArrayMapLog.put(activity.hashCode(), aliLogBean);
    }

    long mStartTime;
    long mStopTime;

    @Override
    public void onActivityStarted(Activity activity) {
        mStartTime = System.currentTimeMillis();
        mArrayMapTime.put(activity.hashCode(), mStartTime);
    }

    /**
     * Sets the current id from intent extras, and later checks overwrite earlier ones: the web URL
     * first, then sorid, else orid, else name. After that, FreeSeriseActivity and FlexiableActvity
     * always set it, to an empty string if their extra is missing. For example, an intent with
     * both the URL extra and orid ends with orid as the id, while the URL still drives the page
     * name below.
     */
    private void initLogBean(Activity activity, AliLogBean aliLogBean) {
        activity.getIntent().getStringExtra("WebActivity.INTENT_URL");
        String url = "";
        if (activity.getIntent().hasExtra("WebActivity.INTENT_URL")) {
            url = activity.getIntent().getStringExtra("WebActivity.INTENT_URL");
            aliLogBean.setCurrentId(url);
        }
        String orid;
        if (activity.getIntent().hasExtra("sorid")) {
            orid = activity.getIntent().getStringExtra("sorid");

            aliLogBean.setCurrentId(orid);
        } else {
            if (activity.getIntent().hasExtra("orid")) {
                orid = activity.getIntent().getStringExtra("orid");

                aliLogBean.setCurrentId(orid);

            } else {
                if (activity.getIntent().hasExtra("name")) {
                    orid = activity.getIntent().getStringExtra("name");
                    aliLogBean.setCurrentId(orid);
                }
            }
        }

        if (activity instanceof FreeSeriseActivity) {
            String sid = "";
            if (activity.getIntent().hasExtra("FreeSeriseActivity.SERVICE_TITLE")) {

                sid = activity.getIntent().getStringExtra("FreeSeriseActivity.SERVICE_TITLE");
            }
            // getStringExtra gives null when the extra is stored as null or as a non-string, so
            // the id falls back to an empty string.
            if (sid == null) {
                sid = "";
            }
            aliLogBean.setCurrentId(sid + "");
        }
        if (activity instanceof FlexiableActvity) {
            String sid = "";
            String title = "";
            if (activity.getIntent().hasExtra("FlexiableActvity.SERVICE_URL")) {
                sid = activity.getIntent().getStringExtra("FlexiableActvity.SERVICE_URL");
            }
            if (activity.getIntent().hasExtra("FlexiableActvity.INTENT_TITLE")) {
                title = activity.getIntent().getStringExtra("FlexiableActvity.INTENT_TITLE");
            }
            // The title is used only when the URL extra is present but null; if the extra is
            // absent, sid stays empty and the title is not used.
            if (sid == null) {
                sid = "" +title;
            }
            aliLogBean.setCurrentId(sid + "");
        }


        // Takes the page name from AliLogPageConstant's map by the class's simple name, else from
        // URL keywords, else the simple name itself.
        String activityName = UserActionManager.getActivityName(activity.getClass().getSimpleName(), url);


        aliLogBean.setCurrent(activityName);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.d(TAG, "--onActivityResumed--" + activity.getComponentName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.d(TAG, "--onActivityPaused--" + activity.getComponentName());

    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.d(TAG, "--onActivityStopped--" + activity.getComponentName());
        mStopTime = System.currentTimeMillis();

        // Both a start time and a bean must exist for this activity; otherwise the stop logs
        // nothing.
        if (mArrayMapTime.containsKey(activity.hashCode())) {
            if (mArrayMapLog.containsKey(activity.hashCode())) {
                // Milliseconds from this activity's latest start to now.
                long showTime = mStopTime - (long) mArrayMapTime.get(activity.hashCode());

                AliLogBean aliLogBean = (AliLogBean) mArrayMapLog.get(activity.hashCode());

                aliLogBean.setOperateTime(System.currentTimeMillis());

                // Rebuilt from activityList on every stop, so it lists all tracked activities,
                // including the one stopping.
                activityNameList = new ArrayList<>();

                for (Activity a : activityList) {
                    activityNameList.add(UserActionManager.getRunningActivityName(a));
                }

                // The pattern gives seconds with two decimals and no leading zero below one: 1500
                // ms becomes "1.50" and 250 ms becomes ".25".
                DecimalFormat decimalFormat = new DecimalFormat(".00");

                String a = decimalFormat.format(showTime * 1.0 / 1000);
                aliLogBean.setCost(a).setOthers(activityNameList.toString());

                // The pager type marks a page-view entry. putAliLog queues it and fills in the
                // subscriber id on a background thread.
                UserActionManager.getInstance().putAliLog(aliLogBean.setType("pager"));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.d(TAG, "--onActivityDestroyed--" + activity.getComponentName());
        // Clearing both map entries here means a later activity with the same hashCode starts
        // fresh from onActivityCreated.
        activityList.remove(activity);
        activityNameList.remove(UserActionManager.getRunningActivityName(activity));
        mArrayMapLog.remove(activity.hashCode());
        mArrayMapTime.remove(activity.hashCode());

    }
}
