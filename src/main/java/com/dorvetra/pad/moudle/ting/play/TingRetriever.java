/*
 * Holds the current audio album and the selected track position for the playback service, through
 * one shared instance created on demand. Callers load an album with prepare or setmItems, then
 * move through it with getNextIndex, getPrevIndex, getSelectItem or getRandomItem, and a broadcast
 * carrying the index announces each selection change. The cycle mode decides whether automatic
 * advance wraps at the end of the list. Switching albums and updataData write a history record on
 * the disk IO executor. removeItem shifts the index and sends the music service a stop, select or
 * pause action, and onServiceStop clears all state and drops the shared instance.
 */
package com.dorvetra.pad.moudle.ting.play;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.utils.FileUtils;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.ToastUtils;

import java.util.List;
import java.util.Random;

public class TingRetriever {


    final String TAG = "CDRetriever";
    ResourceSeriesBean album = null;

    /**
     * -1 means no track has been picked yet for the loaded album; getCurrentIndex clamps it into
     * range, while the user variant keeps it negative.
     */
    int currentIndex = -1;
    /**
     * Mirrors the last index that onSelectChange broadcast; it is only reset to -1 and never read
     * back.
     */
    int copyIndex = -1;
    public static final int CYCLE_TYPE_LIST = 0;
    public static final int CYCLE_TYPE_SINGLE = 1;
    public static final int CYCLE_TYPE_ORDER = 2;
    /**
     * Holds one of the three CYCLE_TYPE values; changeCycleType rotates through them and
     * getNextIndex reads it on automatic advance.
     */
    private int cycleType = CYCLE_TYPE_LIST;
    Random mRandom = new Random();
    private Context mContext = null;
    public String albumId = null;
    public MusicService.State mState = MusicService.State.Retrieving;

    /**
     * Set by the first getInstance(Context) call and cleared by shutdown, so the no-argument
     * getInstance returns null before that point and after a service stop.
     */
    private static TingRetriever instance = null;

    /**
     * Keeps the application context rather than the given one; a null context leaves mContext
     * null, and onSelectChange then falls back to the application.
     */
    public TingRetriever(Context context) {
        if (null != context) {
            this.mContext = context.getApplicationContext();
        }
    }

    /**
     * Besides clearing the fields, it drops the static instance so the next getInstance(context)
     * builds a fresh object.
     */
    private void shutdown() {
        album = null;
        currentIndex = -1;
        copyIndex = -1;
        cycleType = CYCLE_TYPE_LIST;
        albumId = null;
        mContext = null;
        mState = MusicService.State.Retrieving;
        instance = null;
    }

    public static TingRetriever getInstance(Context context) {
        if (null == instance) {
            instance = new TingRetriever(context);
        }
        return instance;
    }

    /**
     * Returns null for any value outside 0 to 2, for example a value set through setCycleType.
     */
    public static String getCycleName(int cycle) {
        String name = null;
        switch (cycle) {
            case CYCLE_TYPE_LIST:
                name = "列表循环";
                break;
            case CYCLE_TYPE_ORDER:
                name = "顺序播放";
                break;
            case CYCLE_TYPE_SINGLE:
                name = "单曲循环";
                break;
        }
        return name;
    }

    public static TingRetriever getInstance() {
        return instance;
    }

    public void prepare(ResourceSeriesBean album) {
        setmItems(album);
    }

    /**
     * Rebroadcasts the current index without moving it.
     */
    public void prepare() {
        onSelectChange();
    }

    /**
     * Before switching, saves the previous album to history with its current track id and playback
     * position; the position stays 0 unless the player is actually playing. A null album still
     * triggers that save but keeps the old album loaded.
     */
    public void setmItems(ResourceSeriesBean album) {
        if (this.album != null) {
            /**
             * 更换专辑的时候存储当前专辑和orid以及播放位置
             */
            int skiptime = 0;

            if (MusicService.instance != null) {
                MediaPlayer mPlayer = MusicService.instance.getmPlayer();

                if (null != mPlayer && mPlayer.isPlaying()) {
                    skiptime = mPlayer.getCurrentPosition();
                }
            }
            // this.album is still the old album here, because the new one is assigned below; the
            // write itself happens later on the disk IO thread.
            updataTime(this.album, getCurrentOrid(), skiptime);
        }
        if (null != album) {
            currentIndex = -1;
            this.album = album;
            this.albumId = album.getId();
        }
    }

    public ResourceSeriesBean getAlbum() {
        return album;
    }

    public boolean hasDate() {
        return null != album && album.getContent().size() > 0;
    }

    /**
     * Copies the fields into locals before the range check; the catch covers the list shrinking
     * between that check and get. Returns an empty id when no track is selected.
     */
    private String getCurrentOrid() {
        ResourceSeriesBean currentAlbum = this.album;
        int index = currentIndex;
        try {
            return null != currentAlbum && index >= 0 && index < currentAlbum.getContent().size() ? currentAlbum.getContent().get(index).getId() : "";
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    /**
     * Picks any position from 0 to size minus 1, so with 5 items it is 0 to 4, and the same track
     * can come up again; the broadcast goes out before the item is returned.
     */
    public ResourceDetailBean getRandomItem() {
        ResourceDetailBean item = null;
        if (null != album && album.getContent().size() > 0) {
            currentIndex = mRandom.nextInt(album.getContent().size());
            onSelectChange();
            item = album.getContent().get(currentIndex);
        }
        return item;
    }

    /**
     * An out-of-range index returns null and leaves the current index unchanged with no broadcast.
     */
    public ResourceDetailBean getSelectItem(int index) {
        ResourceDetailBean item = null;
        if (null != album && index >= 0 && index <= album.getContent().size() - 1) {
            this.currentIndex = index;
            onSelectChange();
            item = album.getContent().get(currentIndex);
        }
        return item;
    }

    /**
     * Clamps the index into 0 to count minus 1. With an empty list it shows a toast, sets the
     * index to 0, then the upper clamp makes it -1, which is what callers receive.
     */
    public int getCurrentIndex() {
        if (null == album || album.getContent().size() <= 0) {
            nullList();
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex > getCount() - 1) {
            currentIndex = getCount() - 1;
        }
        return currentIndex;
    }

    /**
     * With isUser true the lower clamp is skipped, so an unselected -1 is returned as is.
     */
    public int getCurrentIndex(boolean isUser) {
        if (null == album || album.getContent().size() <= 0) {
            nullList();
        }
        if (!isUser) {
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }
        if (currentIndex > getCount() - 1) {
            currentIndex = getCount() - 1;
        }
        return currentIndex;
    }

    /**
     * Steps back and wraps from the first item to the last; from an unselected -1 it reaches -2
     * and also lands on the last item. The decrement is undone on an empty list. No broadcast is
     * sent, so callers announce the move through getSelectItem.
     */
    public int getPrevIndex() {
        --currentIndex;
        if (null == album || album.getContent().size() <= 0) {
            ++currentIndex;
            nullList();
            return -1;
        }
        if (currentIndex < 0) {
            currentIndex = album.getContent().size() - 1;
        }
        return currentIndex;
    }

    /**
     * From an unselected -1 the first call gives 0. Past the end, a user request wraps to 0, and
     * automatic advance wraps only in list mode; otherwise it stays on the last item. For example,
     * with 3 items at index 2, the index becomes 3, then 0 for a user or list mode, or 2 in order
     * or single mode.
     */
    public int getNextIndex(boolean isUser) {
        ++currentIndex;
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (null == album || album.getContent().size() <= 0) {
            --currentIndex;
            nullList();
            return -1;
        }
        if (currentIndex > album.getContent().size() - 1) {
            if (isUser) {
                currentIndex = 0;
            } else {
                if (cycleType == CYCLE_TYPE_LIST) {
                    currentIndex = 0;
                } else {
                    --currentIndex;
                }
            }
        }
        return currentIndex;
    }

    /**
     * Every exception is swallowed, so a missing album or an invalid index yields null instead of
     * an exception.
     */
    public ResourceDetailBean getCurrentItem() throws NullPointerException {
        ResourceDetailBean item = null;
        try {
            item = album.getContent().get(currentIndex);
        } catch (Exception e) {
        }
        return item;
    }

    public int getCount() {
        return null == album ? 0 : album.getContent().size();
    }

    /**
     * mContext can be null after shutdown, hence the fallback. The broadcast has no package set
     * and carries the index as "selected".
     */
    private void onSelectChange() {
        if (mContext == null) {
            mContext = XPadApplication.getInstance().getApplicationContext();
        }
        try {
            if (copyIndex != currentIndex) {
                copyIndex = currentIndex;
            }
            Intent intent = new Intent("com.dorvetra.ting.play.cditem.action.change");
            intent.putExtra("selected", currentIndex);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCycleType() {
        return cycleType;
    }

    public int changeCycleType() {
        // Rotates list to single to order and back to list, that is 0, 1, 2, 0.
        cycleType = (cycleType + 1) % 3;
        return cycleType;
    }

    /**
     * The value is stored without a range check.
     */
    public void setCycleType(int cycle) {
        this.cycleType = cycle;
    }

    /**
     * Unlike shutdown, this keeps the context, the playback state and the shared instance.
     */
    public void reset() {
        album = null;
        albumId = null;
        currentIndex = -1;
        copyIndex = -1;
        cycleType = CYCLE_TYPE_LIST;
    }

    private void nullList() {
        if (mContext != null) {
            ToastUtils.showToast(mContext, "播放列表为空");
        }
    }

    private void alreadyIsFrist() {
        if (mContext != null)
            Toast.makeText(mContext, "已经是第一首", Toast.LENGTH_SHORT).show();
    }

    private void alreadyIsLast() {
        if (mContext != null)
            Toast.makeText(mContext, "已经是最后一首", Toast.LENGTH_SHORT).show();
    }

    /**
     * Static so the service can call it without a reference; it does nothing when no instance
     * exists.
     */
    public static void onServiceStop() {
        TingRetriever instance = TingRetriever.getInstance();
        if (null != instance) {
            LogUtil.e("XPAD", "onServiceStop");
            instance.shutdown();
        }
    }

    /**
     * Turns a position into its id and delegates to removeItem, which acts on the first item with
     * that id.
     */
    public void removeIndex(int index) {
        if (null == instance || index < 0) {
            return;
        }
        if (null != album) {
            ResourceDetailBean deleteItem = album.getContent().get(index);
            removeItem(deleteItem.getId());
        }
    }

    public void removeItem(String orid) {
        if (null == instance || null == orid) {
            return;
        }

        List<ResourceDetailBean> items = getInstance().getAlbum().getContent();
        // Only the first match is handled; every branch after a removal from a non-empty list
        // returns.
        for (int i = 0; i < items.size(); ++i) {
            ResourceDetailBean item = items.get(i);
            if (item.getId().equals(orid)) {
                TingRetriever.getInstance().getAlbum().getContent().remove(i);

                // Removing the last remaining item sends the stop action to this app's music
                // service.
                if (TingRetriever.getInstance().getCount() == 0) {

                    //列表为空，停止播放服务
                    Context context = XPadApplication.getInstance().getApplicationContext();

                    Intent radomIntent = new Intent("com.dorvetra.migu.musicservice.action.STOP");
                    radomIntent.setPackage(context.getPackageName());
                    context.startService(radomIntent);
                } else {
                    // Branch taken while playback is neither paused nor stopped. If the removed
                    // item sat before the current one, the index moves down so the same track
                    // stays selected; for example, current 3 with item 1 removed becomes 2.
                    if (MusicService.instance.getmState() != MusicService.State.Paused && MusicService.instance.getmState() != MusicService.State.Stopped) {
                        //判断当前的播放状态以及要删除歌曲的位置，删除前还是删除后
                        if (currentIndex > i) {
                            //删除的item在当前播放位置之前，当前位置前移
                            currentIndex--;
                            return;
                        } else if (currentIndex == i) {
                            //当前的正在播放的scoreid与删除的歌曲一样的话，下一首  删除的是当前的歌曲的情况
                            currentIndex--;
                            // The removed track was the current one: the index is first lowered so
                            // that getNextIndex(true) lands on the item that slid into its slot.
                            // For example, with current 2 removed, the index goes to 1 and the
                            // next index to 2, the old item 3. If it was the last item, the user
                            // wrap gives 0, and that index is sent to the service as the new
                            // selection.
                            Intent mIntent = new Intent("com.dorvetra.migu.musicservice.action.ACTION_SELECTED");
                            mIntent.putExtra("index", getNextIndex(true));
                            if (mIntent != null) {

                                Context context = XPadApplication.getInstance().getApplicationContext();

                                mIntent.setPackage(context.getPackageName());
                                context.startService(mIntent);
                                return;

                            }

                        } else {
                            return;
                        }
                    } else {
                        //下一首
                        if (currentIndex > i) {
                            //删除的item在当前播放位置之前，当前位置前移
                            currentIndex--;
                            return;
                        } else if (currentIndex == i) {
                            // While paused or stopped, the following item is selected the same way
                            // and broadcast, and then the pause action is sent to the service.
                            currentIndex--;
                            getSelectItem(getNextIndex(true));
                            Intent mIntent = new Intent("com.dorvetra.migu.musicservice.action.PAUSE");
                            if (mIntent != null) {

                                Context context = XPadApplication.getInstance().getApplicationContext();

                                mIntent.setPackage(context.getPackageName());
                                context.startService(mIntent);
                                return;
                            } else {
                                return;
                            }

                        } else {
                            return;
                        }
                    }

                }
            }
        }
    }

    /**
     * The position in isSkiptime comes from MediaPlayer.getCurrentPosition, in milliseconds. The
     * record stores the album id, the given track id and the time of the write. If the database is
     * full, the book cache is deleted and this record is not retried.
     */
    public void updataTime(final ResourceSeriesBean resourceSeriesBean, final String orid, final int isSkiptime) {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                ResourceDetailBean resourceDetailBean = new ResourceDetailBean();

                if (resourceSeriesBean != null) {
                    //update obtain resource name cover
                    resourceDetailBean.setCover(resourceSeriesBean.getCover());

                    resourceDetailBean.setTitle(resourceSeriesBean.getName());

                    resourceDetailBean.setId(resourceSeriesBean.getId());

                    //current obtaned need save orid
                    resourceDetailBean.setCurrentOrid(orid);

                    //save current save time
                    resourceDetailBean.setDate(System.currentTimeMillis());

                    resourceDetailBean.setCollectFlag(resourceSeriesBean.isCollectFlag());

                    resourceDetailBean.setResType("AUDIO");

                    resourceDetailBean.setSeriesFlag(true);

                    resourceDetailBean.setSkiposition(isSkiptime);

                    try {
                        XPadApplication.getDataBase().historyDao().insert(resourceDetailBean);
                    } catch (SQLiteFullException e) {
                        try {
                            FileUtils.deleteBookCache();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the album, track and player position when the task runs, not when it is called. After
     * the insert it also calls deleteOver, which updataTime does not.
     */
    public static void updataData(final Context context, final boolean isSkiptime) {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                //obtain data
                TingRetriever cdRetriever = getInstance(context);

                ResourceDetailBean resourceDetailBean = new ResourceDetailBean();

                ResourceSeriesBean resourceSeriesBean = cdRetriever.getAlbum();
                if (resourceSeriesBean != null) {
                    //obtain resource cover
                    resourceDetailBean.setCover(resourceSeriesBean.getCover());
                    //obtain resource name
                    resourceDetailBean.setTitle(resourceSeriesBean.getName());
                    //obtain album id
                    resourceDetailBean.setId(resourceSeriesBean.getId());

                    //cur scoreid
                    resourceDetailBean.setCurrentOrid(cdRetriever.getCurrentOrid());

                    //save current save time
                    resourceDetailBean.setDate(System.currentTimeMillis());

                    resourceDetailBean.setCollectFlag(resourceSeriesBean.isCollectFlag());

                    resourceDetailBean.setResType("AUDIO");

                    resourceDetailBean.setSeriesFlag(true);

                    //是否保存播放进度
                    if (null != MusicService.instance && isSkiptime) {
                        MediaPlayer mPlayer = MusicService.instance.getmPlayer();

                        if (null != mPlayer && mPlayer.isPlaying()) {
                            int skiptime = mPlayer.getCurrentPosition();
                            resourceDetailBean.setSkiposition(skiptime);
                        }
                    } else {
                        resourceDetailBean.setSkiposition(0);
                    }

                    try {
                        XPadApplication.getDataBase().historyDao().insert(resourceDetailBean);
                        XPadApplication.getDataBase().historyDao().deleteOver();
                    } catch (SQLiteFullException e) {
                        try {
                            FileUtils.deleteBookCache();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
