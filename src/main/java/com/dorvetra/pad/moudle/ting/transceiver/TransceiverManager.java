/*
 * Holds one shared instance of observable playback state: the current resource series, a current
 * integer position and the music service state. Writers push values through setValue and the post
 * methods, and observers subscribe through the getters. The Hermes annotations register the class
 * under the id "TransceiverManager", with getInstance as its instance accessor.
 */
package com.dorvetra.pad.moudle.ting.transceiver;

import android.arch.lifecycle.MutableLiveData;

import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.bookplayer.viewmodle.SingleLiveEvent;
import com.dorvetra.pad.moudle.ting.play.MusicService;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.GetInstance;

@ClassId("TransceiverManager")
public class TransceiverManager {

    /**
     * The holder class is initialized only on the first getInstance call, so the instance is
     * created lazily and JVM class initialization makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static final TransceiverManager INSTANCE = new TransceiverManager();
    }

    @GetInstance
    public static final TransceiverManager getInstance() {
        return TransceiverManager.LazyHolder.INSTANCE;
    }

    private MutableLiveData<ResourceSeriesBean> seriesBeanLiveData = new MutableLiveData();

    private SingleLiveEvent<Integer> mCurrent = new SingleLiveEvent();

    public void setValue(ResourceSeriesBean bean){
        // setValue must run on the main thread, where LiveData requires it. postCurrent and
        // postState use postValue, which any thread may call.
        seriesBeanLiveData.setValue(bean);
    }

    public void postCurrent(int current){
        mCurrent.postValue(current);
    }

    /**
     * Returns the live object itself, so callers can also set values on it directly without going
     * through setValue.
     */
    public MutableLiveData<ResourceSeriesBean> getSeriesLiveData() {
        return seriesBeanLiveData;
    }

    public SingleLiveEvent<Integer> getmCurrent() {
        return mCurrent;
    }

    private SingleLiveEvent<MusicService.State> state = new SingleLiveEvent();

    public SingleLiveEvent<MusicService.State> getState() {
        return state;
    }

    public void postState(MusicService.State state){
        this.state.postValue(state);
    }

}
