/*
 * Shared holder for three observable values: the current ResourceSeriesBean, a current index and a
 * MusicService state. Writers push values through setValue, postCurrent and postState. Observers
 * subscribe to the objects returned by the getters, so everyone using getInstance shares the same
 * three instances. The @ClassId and @GetInstance annotations let the Hermes library look up the
 * class by the id "TransceiverManager" and obtain the instance through getInstance.
 */
package com.dorvetra.pad.moudle.home.transceiver;

import android.arch.lifecycle.MutableLiveData;

import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.bookplayer.viewmodle.SingleLiveEvent;
import com.dorvetra.pad.moudle.ting.play.MusicService;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.GetInstance;

@ClassId("TransceiverManager")
public class TransceiverManager {


    /**
     * INSTANCE is created the first time getInstance touches LazyHolder. Class initialization
     * guarantees that this creation happens only once.
     */
    private static class LazyHolder{
        private static final TransceiverManager INSTANCE=new TransceiverManager();
    }

    @GetInstance
    public static final TransceiverManager getInstance(){
        return LazyHolder.INSTANCE;
    }

    private MutableLiveData<ResourceSeriesBean> seriesBeanLiveData;
    private SingleLiveEvent<Integer> mCurrent;
    private SingleLiveEvent<MusicService.State> state;

    public TransceiverManager(){
        seriesBeanLiveData = new MutableLiveData<>();
        mCurrent = new SingleLiveEvent<>();
        state = new SingleLiveEvent<>();
    }

    /**
     * This uses setValue, so it must run on the main thread. postCurrent and postState use
     * postValue and can be called from any thread.
     */
    public void setValue(ResourceSeriesBean resourceSeriesBean){
        seriesBeanLiveData.setValue(resourceSeriesBean);
    }

    public void postCurrent(int current){
        mCurrent.postValue(current);
    }

    public MutableLiveData<ResourceSeriesBean> getSeriesLiveData() {
        return seriesBeanLiveData;
    }

    public SingleLiveEvent<Integer> getmCurrent() {
        return mCurrent;
    }

    public SingleLiveEvent<MusicService.State> getState() {
        return state;
    }

    public void postState(MusicService.State state) {
        this.state.postValue(state);
    }
}
