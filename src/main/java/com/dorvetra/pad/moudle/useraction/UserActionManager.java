/*
 * Collects analytics log entries in a shared in-memory list and posts them as a JSON array to the
 * zxlog/aliLogger/logs endpoint. putAliLog adds entries on a disk executor thread and wakes a
 * handler that runs on the userlog HandlerThread. That handler sends the list if it has entries
 * and no send is in flight; otherwise it checks again after 5 seconds. Once a send starts, nothing
 * more goes out until the next wake-up. A successful reply removes exactly the entries that were
 * sent, and a failure keeps them all. start must run before anything can be sent. saveExitLog
 * stores one exit entry, which sentExitLog later queues.
 */
package com.dorvetra.pad.moudle.useraction;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.gson.Gson;
import com.just.StorageUtils;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.moudle.net.bean.ResultBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.moudle.useraction.constant.AliLogPageConstant;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserActionManager {
    private static final String TAG = "UserActionManager";

    private static UserActionManager manager;

    private static Handler mHandler;
    private static final int MSG_UPDATE_INFO = 0;
    /**
     * Handler on the userlog thread. It is null until start is called, and putAliLog wakes the
     * sender only once it is set.
     */
    private Handler mCheckMsgHandler;
    private boolean mRunHandler = true;
    private HandlerThread mhandlerThread;

    public void setRunHandler(boolean runHandler) {
        this.mRunHandler = runHandler;
    }

    private UserActionManager() {
    }

    /**
     * Creates the single instance on first use; synchronized so two threads making the first call
     * cannot create two instances.
     */
    public static synchronized UserActionManager getInstance() {
        if (manager == null) {
            manager = new UserActionManager();
        }
        return manager;
    }

    /**
     * Pending checks are dropped and, on API 18 and up, the looper quits once due messages are
     * handled; below that it quits at once. The cleared flag makes any message still delivered do
     * nothing.
     */
    public void quit() {
        if (mCheckMsgHandler != null) {
            mCheckMsgHandler.removeMessages(MSG_UPDATE_INFO);
            if (Build.VERSION.SDK_INT >= 18) {
                mCheckMsgHandler.getLooper().quitSafely();
            } else {
                mCheckMsgHandler.getLooper().quit();
            }
        }

        setRunHandler(false);

    }

    /**
     * Call once, or again after quit. Each call creates a new thread and handler and overwrites
     * these fields, and quit stops only the looper held at that moment.
     */
    public void start() {
        mhandlerThread = new HandlerThread("userlog");
        mhandlerThread.start();

        setRunHandler(true);

        mCheckMsgHandler = new Handler(mhandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.d("alilog", "---MSG_UPDATE_INFO----");
                // For example, a wake-up with three queued entries and no send in flight sends
                // them; with an empty list or a send running, it checks again 5000 ms later.
                if (mRunHandler) {
                    if (!mAliLog.isEmpty() && !sending) {
                        sendAliLog();
                    } else {
                        mCheckMsgHandler.sendEmptyMessageDelayed(MSG_UPDATE_INFO, 5000);
                    }

                }
            }
        };
    }


    /**
     * Keeps only the latest exit entry, because its JSON overwrites whatever is stored under the
     * alilog key.
     */
    public void saveExitLog(Activity context) {
        AliLogBean exitlog = new AliLogBean().setCurrent(getRunningActivityName(context)).setType("ExitApp");
        Gson gson = new Gson();
        String array = gson.toJson(exitlog);
        StorageUtils.saveConfig4String(XPadApplication.getInstance(), "alilog", array);

    }

    /**
     * Moves a stored exit entry into the queue, then clears storage so the entry is queued only
     * once; an empty store does nothing. Nothing is sent until putAliLog or a pending check wakes
     * the handler.
     */
    public void sentExitLog() {
        Gson gson = new Gson();
        String log = StorageUtils.getConfig4String(XPadApplication.getInstance(), "alilog");
        if (!StringUtil.isNullOrEmpty(log)) {
            AliLogBean aliLogBean = gson.fromJson(log, AliLogBean.class);
            synchronized (this) {
                mAliLog.add(aliLogBean);
            }
            StorageUtils.saveConfig4String(XPadApplication.getInstance(), "alilog", "");
        }
    }

    /**
     * True from the start of sendAliLog until the request fails or its success handler runs; the
     * handler loop keeps waiting while it is set.
     */
    boolean sending;

    /**
     * Runs on the handler thread. The JSON and the sendList copy are taken under the same lock, so
     * the request body holds exactly the entries removed on success.
     */
    private void sendAliLog() {
        sending = true;

        Gson gson = new Gson();
        String array;
        final List sendList;
        synchronized (this) {
            array = gson.toJson(mAliLog);
            LogUtil.d(TAG, "----sendAliLog content-----" + array);
            sendList = new ArrayList(mAliLog);
        }

        // The body is the JSON array of queued AliLogBean objects; the URL is the app base URL
        // from UrlUtils followed by the logger path.
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, array);
        RxHttpUtils.getInstance().createApi(UserActionApi.class).sendAliLogger(UrlUtils.getAppUrl() + "zxlog/aliLogger/logs", requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResultBean>() {
            @Override
            protected void onError(String message) {
                // Nothing is removed on failure, so the same entries, plus any added since, go out
                // on the next send.
                sending = false;
                LogUtil.i("uatest", "sending ali error : " + message);

            }

            @Override
            public void onNext(ResultBean resultBean) {
                // Removal and clearing of the sending flag both run on the handler thread, or here
                // if that thread has quit, so the loop's next check sees them together.
                Runnable removeSent = new Runnable() {
                    @Override
                    public void run() {
                        if (!mAliLog.isEmpty()) {
                            synchronized (UserActionManager.this) {
                                // removeAll matches entries by equals against the copy, so entries
                                // queued during the request stay for the next send.
                                mAliLog.removeAll(sendList);
                            }
                        }
                        sending = false;
                    }
                };
                if (!mCheckMsgHandler.post(removeSent)) {
                    removeSent.run();
                }
                LogUtil.i("uatest", "sending  ali suc " );
            }
        });


    }

    /**
     * Shared queue. Writers lock on this manager, and sendAliLog takes its snapshot under the same
     * lock.
     */
    private List<AliLogBean> mAliLog = new ArrayList<>();

    /**
     * Time of the last wake-up in epoch milliseconds. It starts at zero, so the first entry always
     * passes the 5-second check.
     */
    long lastTime;

    /**
     * Queues a log entry off the main thread and wakes the sender at most once every 5 seconds.
     */
    public void putAliLog(AliLogBean aliLog) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            // Fills the subscriber id from the current user, except for entries of type Login,
            // which keep whatever they carried.
            if (UserManger.getInstance().getUserInfo() != null) {
                if (UserManger.getInstance().getUserInfo().getValue() != null) {
                    if (!"Login".equals(aliLog.getType())) {
                        aliLog.setSuberId(UserManger.getInstance().getUserInfo().getValue().getSuberId());
                    }
                }
            }
            synchronized (UserActionManager.this) {
                mAliLog.add(aliLog);

            }

            // For example, after a wake-up at 0 s, entries at 2 s and 6 s cause one more wake-up,
            // at 6 s; the 2 s entry waits for it or for a pending recheck.
            if (System.currentTimeMillis() - lastTime > 5 * 1000) {
                lastTime = System.currentTimeMillis();
                // Before start there is no handler, so entries only pile up in the list.
                if (!mAliLog.isEmpty() && null != mCheckMsgHandler) {
                    mCheckMsgHandler.sendEmptyMessageDelayed(MSG_UPDATE_INFO, 0);
                }
            }
        });

    }


    /**
     * Resolves a page name: a class name found in the map wins; otherwise the first matching URL
     * keyword, in the order below; otherwise the class name. For example, an unmapped class with a
     * URL containing both point and vip-pay returns Signin, because point is checked first.
     */
    public static String getActivityName(String clsName, String url) {
        if (StringUtil.isNullOrEmpty(clsName)) {
            return "";
        }
        if (AliLogPageConstant.sPageMap.containsKey(clsName)) {
            return (String) AliLogPageConstant.sPageMap.get(clsName);
        }
        if (!StringUtil.isNullOrEmpty(url)) {
            if (url.contains("vip-exchange")) {
                return "Exchange";
            }
            if (url.contains("duiba")) {
                return "PointsMall";
            }
            if (url.contains("point")) {
                return "Signin";
            }
            if (url.contains("user-instructions")) {
                return "Userinstructions";
            }
            if (url.contains("vip-rights")) {
                return "Viprights";
            }
            if (url.contains("vip-pay")) {
                return "VipBuy";
            }

        }

        return clsName;
    }

    /**
     * Relies on the default Object.toString form, which is the class name, an @ and a hash: the
     * name is the text after the last dot and before the @, then looked up in sPageMap. For
     * example, com.a.b.HomeActivity@1a2b gives HomeActivity before the lookup.
     */
    public static String getRunningActivityName(Context context) {
        String contextString = "";
        if (context == null) {
            return contextString;
        }
        contextString = context.toString();

        String activityName = contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));

        if (StringUtil.isNullOrEmpty(activityName)) {
            return "";
        }
        if (AliLogPageConstant.sPageMap.containsKey(activityName)) {
            return (String) AliLogPageConstant.sPageMap.get(activityName);
        }

        return activityName;
    }
}
