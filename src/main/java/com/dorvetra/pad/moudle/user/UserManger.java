/*
 * Holds the logged-in user as a process-wide singleton backed by the database row keyed "login".
 * The constructor loads that row on the disk-IO executor and passes it to mDataLive on the main
 * thread. If no row exists, it stores a default logged-out record instead. Later changes go
 * through setUser, which posts to mDataLive and inserts on the disk-IO executor. Other code reads
 * mDataLive, either directly or through getIPCUserInfo for Hermes callers.
 */
package com.dorvetra.pad.moudle.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.FileUtils;
import com.dorvetra.pad.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.GetInstance;
import xiaofei.library.hermes.annotation.MethodId;

@ClassId("UserManger")
public class UserManger implements IUserManger {

    /**
     * DAO LiveData for the login row, used only as a one-shot source for mDataLive.
     */
    private LiveData<UserInfo> mUserInfo;
    /**
     * Starts empty, so getVipFlag, isLogin and getIPCUserInfo return 0, false and null until the
     * first load or setUser lands.
     */
    private MediatorLiveData<UserInfo> mDataLive = new MediatorLiveData<>();

    /**
     * Holder idiom: INSTANCE is created, and its load started, on the first getInstance call, and
     * class initialization makes that happen only once.
     */
    private static class LazyHolder {
        private static final UserManger INSTANCE = new UserManger();
    }

    private UserManger() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mUserInfo = XPadApplication.getDataBase().userDao().getUsers("login");
                    // When the LiveData has no value yet, the row is read directly. If present, it
                    // is published through setUser, which also writes it back.
                    UserInfo infos = mUserInfo.getValue();
                    if (infos == null) {
                        UserInfo info = XPadApplication.getDataBase().userDao().getUser("login");
                        if (info != null) {
                            setUser(info);
                        }
                    }
                    // addSource has to run on the main thread, hence the Handler. After the first
                    // emission the source is removed. A null row makes resetUserInfo store a
                    // default user; otherwise the row becomes mDataLive's value.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mDataLive.addSource(mUserInfo, new Observer<UserInfo>() {
                                @Override
                                public void onChanged(@Nullable UserInfo bookInfos) {
                                    if (bookInfos == null) {
                                        mDataLive.removeSource(mUserInfo);
                                        resetUserInfo();
                                    } else {
                                        mDataLive.removeSource(mUserInfo);
                                        mDataLive.setValue(bookInfos);
                                    }
                                }
                            });
                        }
                    });
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @GetInstance
    public static final UserManger getInstance() {
        return LazyHolder.INSTANCE;
    }

    public MediatorLiveData<UserInfo> getUserInfo() {
        return mDataLive;
    }

    @MethodId("getIPCUserInfo")
    @Override
    public UserInfo getIPCUserInfo() {
        return mDataLive.getValue();
    }

    @Override
    public boolean isMusicService() {
        return false;
    }

    public int getVipFlag() {
        return mDataLive.getValue() == null ? 0 : mDataLive.getValue().getVipFlag();
    }

    public void updateVipFlag() {
        UserInfo userInfo = mDataLive.getValue();
        userInfo.setVipFlag(1);
        UserManger.getInstance().setUser(userInfo);
    }

    public void updateUser(String nickName, int gender, String time) {
        UserInfo userInfo = mDataLive.getValue();
        if (userInfo != null) {
            userInfo.setNickName(nickName);
            // The 01 in the pattern is literal text, so only inputs ending in -01 parse. For
            // example, "2015-06-01" gives local midnight on June 1, 2015. A failed parse keeps the
            // old birthday, but name and gender still change.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-01");
            try {
                userInfo.setChildBirthday(sdf.parse(time).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            userInfo.setChildGender(gender);
            UserManger.getInstance().setUser(userInfo);
        }
    }

    /**
     * postValue updates mDataLive on the main thread even when called from a worker. The insert
     * runs on the disk-IO executor and is serialized on this instance. A full disk shows a toast
     * and clears the book cache; a locked database is only logged. In both cases the posted
     * in-memory value stays.
     */
    public void setUser(final UserInfo user) {
        mDataLive.postValue(user);
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (UserManger.this) {
                    try {
                        XPadApplication.getDataBase().userDao().insert(user);
                    } catch (SQLiteFullException e) {
                        ToastUtils.showToast(XPadApplication.getInstance(), "磁盘内存不足,部分功能无法使用!");
                        try {
                            FileUtils.deleteBookCache();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } catch (SQLiteDatabaseLockedException s) {
                        s.printStackTrace();
                    }
                }
            }
        });
    }

    public void resetUserInfo() {
        // Default logged-out record, keyed "login" like the row the constructor loads.
        UserInfo defaultUserinfo = new UserInfo();
        defaultUserinfo.setLogin("login");
        defaultUserinfo.setIcon("");
        defaultUserinfo.setNickName(null);
        defaultUserinfo.setSuberId(null);
        defaultUserinfo.setChildBirthday(0L);
        defaultUserinfo.setSuberId(null);
        defaultUserinfo.setWechat(false);
        setUser(defaultUserinfo);
    }


    public boolean isLogin() {
        UserInfo userInfo = mDataLive.getValue();
        return userInfo == null ? false : mDataLive.getValue().isLogin();
    }

    public static void doLogin(Context context) {
        doLogin(context, false);
    }

    /**
     * The action log is written before the null check, with the context as passed in. A null
     * context falls back to the main context. NEW_TASK is added unless the context is a
     * BaseActivity, and isLoginPop is set as an extra only when true.
     */
    public static void doLogin(Context context, boolean isLoginPop) {
        //用户登录
        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("GoToLogin"));

        if (context == null) {
            context = XPadApplication.getMainContext();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isLoginPop) {
            intent.putExtra("isLoginPop", true);
        }
        context.startActivity(intent);
    }

    /**
     * Fetches the account on an IO thread and handles the result on the main thread. Code 0 stores
     * the returned user and 201 resets to the default record. Other codes and errors leave the
     * current user unchanged.
     */
    public void getAccountInfo() {
        RxHttpUtils.getInstance().createApi(UserApi.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<UserInfo>>() {
                    @Override
                    protected void onError(String message) {

                    }

                    @Override
                    public void onNext(ResponseBean<UserInfo> userInfoResponseBean) {
                        if (userInfoResponseBean.getResultCode() == 0) {
                            setUser(userInfoResponseBean.getResult());
                        } else if (userInfoResponseBean.getResultCode() == 201) {
                            resetUserInfo();
                        }
                    }
                });
    }

}
