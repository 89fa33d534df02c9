/*
 * Screen that lists downloaded and unfinished items, stored as BookLocal rows in the local
 * database and laid out in two horizontal rows. getData loads the rows off the main thread,
 * matches each unfinished row against the download client's live task, and passes the list to the
 * adapter. Tapping an item's image opens, pauses, starts or offers to delete it depending on its
 * state. The close control removes an item: the task, its files and its database row are erased in
 * the background. Opening content first passes payment, VIP and usage-limit checks, and only then
 * starts the book or video player.
 */
package com.dorvetra.pad.moudle.download.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.LimitDialog;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.ShowDialog;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.api.DorveTraPlayerApi;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.download.service.DownloadDateBase;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.download.service.TaskItem;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.LimitUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.video.view.VideoPlayActivity;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.tv_mermory)
    TextView mermoryTextView;

    @BindView(R.id.rv_download)
    RecyclerView downloadRecyclerView;

    DownloadAdapter downloadAdapter;

    /**
     * Flipped by the delete button. While it is true, taps on an item's image do nothing in the
     * click listener set up in init.
     */
    private boolean isDeleteModel = false;
    private LoadingUI loadingUI;

    @BindView(R.id.rl_main)
    RelativeLayout mainGroup;

    @OnClick({R.id.qib_delete})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.qib_delete:
                // Each press flips the mode. If the list has no items, the empty-data view is
                // shown again.
                isDeleteModel = !isDeleteModel;
                downloadAdapter.setIsDeleteModel(isDeleteModel);
                if (downloadAdapter.getItemCount() == 0) {
                    loadingUI.emptyData();
                }
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_download;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.download));
        loadingUI = LoadingUI.setup(this, mainGroup, new LoadingUI.Callback() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void reload() {
                // Retrying from the loading view runs the database query again.
                getData();
            }
        });
        // init has to run after LoadingUI is set up, because init ends by calling getData, which
        // uses loadingUI straight away.
        init();
    }


    @SuppressLint("DefaultLocale")
    private void init() {

        ScreenAdaptUtil.getInstance().cutoutMode(this, downloadRecyclerView);

        //创建布局管理
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        // With HORIZONTAL orientation, the span count of 2 means two rows that scroll sideways.
        downloadRecyclerView.setLayoutManager(staggeredGridLayoutManager);


        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(1, 13);
        pool.setMaxRecycledViews(2, 6);
        pool.setMaxRecycledViews(0, 13);
        downloadRecyclerView.setRecycledViewPool(pool);

        // The adapter starts with an empty list; getData fills it with setNewData once the query
        // finishes.
        downloadAdapter = new DownloadAdapter(this, new LinkedList<BookLocal>());
        downloadRecyclerView.setAdapter(downloadAdapter);
        downloadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.download_close: {
                        // deleteDownloadAndFile later removes the adapter row by this position, so
                        // the row and the position must still match when the user confirms the
                        // dialog.
                        final BookLocal bookLocal = downloadAdapter.getData().get(position);
                        new ShowDialog().show(DownloadActivity.this, "删除任务", "是否确认删除任务和文件?",
                                "取消", "确定", new ShowDialog.OnBottomClickListener() {
                                    @Override
                                    public void positive() {
                                        deleteDownloadAndFile(bookLocal, position);
                                    }

                                    @Override
                                    public void negtive() {

                                    }
                                }, 2);

                        break;
                    }
                    case R.id.download_item_image:
                        // In delete mode, image taps are ignored. Otherwise the stored state picks
                        // the action: downloaded opens a player chosen by resource type,
                        // downloading or waiting pauses, a missing task offers deletion, and any
                        // other state goes to startDownload.
                        if (!downloadAdapter.getIsDeleteModel()) {
                            final BookLocal bookLocal = downloadAdapter.getData().get(position);
                            if (bookLocal.getState() == DownloadDateBase.DOWNSTATE_DOWNLOADED) {
                                // Any resType other than VIDEO (compared case-insensitively) is
                                // opened as a book.
                                if (bookLocal.getResType().equalsIgnoreCase("VIDEO")) {
                                    openVideo(bookLocal);
                                } else {
                                    openBook(bookLocal);
                                }
                            } else if (bookLocal.getState() == DownloadDateBase.DOWNSTATE_DOWNLOADING) {
                                XPadApplication.getDownloadClient().pause(bookLocal.getId());
                            } else if (bookLocal.getState() == DownloadDateBase.DOWNSTATE_NOEXIST) {
                                new ShowDialog().show(DownloadActivity.this, "删除任务", "是否确认删除任务和文件",
                                        "取消", "确定", new ShowDialog.OnBottomClickListener() {
                                            @Override
                                            public void positive() {
                                                deleteDownloadAndFile(bookLocal, position);
                                            }

                                            @Override
                                            public void negtive() {

                                            }
                                        }, 2);
                            } else if (bookLocal.getState() == DownloadDateBase.DOWNSTATE_DOWNLOAD_WAIT) {
                                XPadApplication.getDownloadClient().pause(bookLocal.getId());
                            } else {
                                startDownload(bookLocal);
                            }
                        }
                        break;
                }
            }
        });
        downloadAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false reports the long press as not handled.
                return false;
            }
        });
        // The directory is created first so that getFreeSpace measures a path that exists.
        File dir = new File(Constant.DOWNLOAD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long freeSpace = dir.getFreeSpace();
        // The byte count is divided by 1024 three times as a float. For example, 5368709120 free
        // bytes is shown as 5.00G.
        mermoryTextView.setText(String.format("可用空间:%.2fG", 1f * freeSpace / 1024 / 1024 / 1024));
        getData();
    }

    private void startDownload(final BookLocal bookLocal) {
        // Books restart straight from their id. Other types first fetch the resource detail to get
        // a current play URL.
        if (bookLocal.getResType().equalsIgnoreCase("BOOK")) {
            XPadApplication.getDownloadClient().start(bookLocal.getId());
        } else {

            RxHttpUtils.getInstance()
                    .createApi(DorveTraPlayerApi.class)
                    .getDetailApi(bookLocal.getId())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsAPICallback<ResponseBean<ResourceDetailBean>>() {
                        @Override
                        protected void onError(String errorMsg) {
                            ToastUtils.showToast(XPadApplication.getInstance(), errorMsg);
                        }

                        @Override
                        public void onNext(ResponseBean<ResourceDetailBean> retrofitEntity) {
                            // A null result means the resource no longer exists: the user is told
                            // and no download is requested.
                            ResourceDetailBean data = retrofitEntity.getResult();
                            if (data != null) {
                                bookLocal.setPlayUrl(data.getPlayUrl());
                                // The new play URL is written to the database on the disk executor
                                // so the main thread does not wait on SQLite. A full disk only
                                // produces a toast.
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            XPadApplication.getDataBase().bookDao().update(bookLocal);
                                        } catch (SQLiteFullException e) {
                                            ToastUtils.showToast(DownloadActivity.this, "磁盘已满,请及时清理");
                                        }
                                    }
                                });
                                // The video is requested as a fresh download under the same id and
                                // title, with a single URL.
                                List<String> urls = new LinkedList<>();
                                urls.add(data.getPlayUrl());
                                XPadApplication.getDownloadClient().requestDownload(DownloadActivity.this, bookLocal.getId(), bookLocal.getTitle(), urls, "VIDEO");
                            } else {
                                ToastUtils.showToast(XPadApplication.getInstance(), "资源不存在");
                            }
                        }
                    });
        }
    }

    private void deleteDownloadAndFile(final BookLocal bookLocal, final int position) {
        // A progress dialog covers the work. It is hidden in onNext or in onError.
        MoreLinkHelper.getInstance().showDialog(this);
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Runs on the io scheduler and does three steps in order: it deletes the task in
                // the download client, removes the task's directory tree, then deletes the
                // database row.
                XPadApplication.getDownloadClient().delete(bookLocal.getId());
                String taskDir = DownLoadUtils.getDownLoadDir(bookLocal);
                File file = new File(taskDir);
                deleteFile(file);
                XPadApplication.getDataBase().bookDao().delete(bookLocal.getId());
                // onNext is emitted before onCompleted, so the dialog is hidden before the success
                // toast and the list update.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onCompleted() {
                ToastUtils.showToast(XPadApplication.getInstance(), "删除成功");
                File dir = new File(Constant.DOWNLOAD_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                long freeSpace = dir.getFreeSpace();
                mermoryTextView.setText(String.format("可用空间:%.2fG", 1f * freeSpace / 1024 / 1024 / 1024));
                // Removes the row at the position captured when the item was tapped, then shows
                // the empty view if no rows are left.
                downloadAdapter.remove(position);
                if (downloadAdapter.getItemCount() == 0) {
                    loadingUI.emptyData();
                }
            }

            @Override
            public void onError(Throwable e) {
                MoreLinkHelper.getInstance().hideDialog();
                ToastUtils.showToast(XPadApplication.getInstance(), "删除失败");
            }

            @Override
            public void onNext(Boolean aBoolean) {
                MoreLinkHelper.getInstance().hideDialog();
            }
        });

    }


    /**
     * 递归删除文件或目录
     */
    private void deleteFile(File f) {
        // Children are deleted first because File.delete fails on a directory that still has
        // entries.
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                File childFile = files[i];
                deleteFile(childFile);
            }
            f.delete();
        } else if (f.exists()) {
            f.delete();
        }
    }

    private void getData() {

        // The loading view stays up until onNext or onError replaces it with content or the empty
        // state.
        loadingUI.startLoading("");
        Observable.create(new Observable.OnSubscribe<List<BookLocal>>() {
            @Override
            public void call(Subscriber<? super List<BookLocal>> subscriber) {
                List<BookLocal> bookLocals = XPadApplication.getDataBase().bookDao().getAllTasks();
                for (BookLocal bookLocal : bookLocals) {
                    // Finished rows keep their stored state. For the others, a live task in the
                    // download client supplies its state through setTaskState. If there is no live
                    // task, a row still marked downloading is changed: books become
                    // DOWNSTATE_NOEXIST and other types become state 6. These changes stay in
                    // memory; nothing here writes them back to the database.
                    if (bookLocal.getState() != DownloadDateBase.DOWNSTATE_DOWNLOADED) {
                        TaskItem task = XPadApplication.getDownloadClient().getTask(bookLocal.getId());
                        if (task != null) {
                            bookLocal.setTaskState(task.getState());
                        } else {
                            if (bookLocal.getState() == DownloadDateBase.DOWNSTATE_DOWNLOADING) {
                                if (bookLocal.getResType().equalsIgnoreCase("BOOK")) {
                                    bookLocal.setState(DownloadDateBase.DOWNSTATE_NOEXIST);
                                } else {
                                    bookLocal.setState(6);
                                }
                            }
                        }
                    }
                }
                subscriber.onNext(bookLocals);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<BookLocal>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingUI.emptyData();
                ToastUtils.showToast(XPadApplication.getInstance(), "加载失败");
            }

            @Override
            public void onNext(List<BookLocal> bookLocals) {
                // An empty list shows the empty view, but the adapter still receives it so that
                // any old rows are cleared.
                if (bookLocals.size() == 0) {
                    loadingUI.emptyData();
                } else {
                    loadingUI.succeedLoading();
                }
                downloadAdapter.setNewData(bookLocals);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void openBook(final BookLocal bookLocal) {

        final UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();

        // Books that are free or already bought skip the payment checks. Otherwise, a VIP book
        // needs a logged-in user whose VIP flag is 1, and a series-paid book is refused outright.
        // For example, an unbought VIP book with no user info stops at the VIP toast.
        if (!bookLocal.isPayFree() && !bookLocal.isBuyFlag()) {
            if (bookLocal.isPayVip() && (userInfo == null || !userInfo.isLogin() || userInfo.getVipFlag() != 1)) {
                ToastUtils.showToast(this, "你的VIP已到期");
                return;
            }
            if (bookLocal.isPaySeri()) {
                ToastUtils.showToast(this, "绘本需要单独购买,才能观看");
                return;
            }
        }

        // The usage-limit check chooses between showing the limit dialog and opening the player.
        LimitUtils.isLimit(this, new LimitUtils.OnLimitCallback() {
            @Override
            public void limit() {
                LimitDialog dorveTraDialog = new LimitDialog(DownloadActivity.this);
                dorveTraDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                dorveTraDialog.show();
            }

            @Override
            public void unlimit() {
                //暂停音乐
                MoreLinkHelper.getInstance().stopMusic();
                Intent intent = new Intent(DownloadActivity.this, XBookPlayerActivity.class);
                // The cast selects the Parcelable overload of putExtra, and the player reads the
                // book under this key. VIDEOISDOWNLOAD is set to true alongside it.
                intent.putExtra("com.zhexinit.utils.INTENT_SERIALIZABLE_DETALDATA", (Parcelable) bookLocal);
                intent.putExtra(VideoPlayActivity.VIDEOISDOWNLOAD, true);
                intent.putExtra("name", "我的下载");
                startActivity(intent);
            }
        });

    }

    private void openVideo(final BookLocal bookLocal) {

        final UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();

        // A video opens only when it is free, or when a logged-in user has a VIP flag of 1. Every
        // other case shows the VIP-expired toast.
        if (bookLocal.isPayFree() || (userInfo != null && userInfo.isLogin() && userInfo.getVipFlag() == 1)) {

            LimitUtils.isLimit(this, new LimitUtils.OnLimitCallback() {
                @Override
                public void limit() {
                    LimitDialog dorveTraDialog = new LimitDialog(DownloadActivity.this);
                    dorveTraDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    dorveTraDialog.show();
                }

                @Override
                public void unlimit() {
                    //暂停音乐
                    MoreLinkHelper.getInstance().stopMusic();
                    Intent intent = new Intent(DownloadActivity.this, VideoPlayActivity.class);
                    // The cast selects the Serializable overload of putExtra here, while openBook
                    // passes the same object as a Parcelable.
                    intent.putExtra(VideoPlayActivity.VIDEOITEM, (Serializable) bookLocal);
                    intent.putExtra(VideoPlayActivity.VIDEOISDOWNLOAD, true);
                    startActivity(intent);
                }
            });
        } else {
            ToastUtils.showToast(this, "你的VIP已到期");
        }
    }
}
