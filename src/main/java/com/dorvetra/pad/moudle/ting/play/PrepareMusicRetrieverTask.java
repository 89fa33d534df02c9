package com.dorvetra.pad.moudle.ting.play;

import android.os.AsyncTask;

/**
 * Prepares the TingRetriever off the main thread, then tells the listener on the main thread
 * that the retriever is ready to be used.
 */
public class PrepareMusicRetrieverTask extends AsyncTask<Void, Void, Void> {
    private TingRetriever mRetriever;
    private MusicRetrieverPreparedListener mListener;

    public PrepareMusicRetrieverTask(TingRetriever retriever, MusicRetrieverPreparedListener listener) {
        mRetriever = retriever;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        mRetriever.prepare();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mListener.onMusicRetrieverPrepared();
    }

    public interface MusicRetrieverPreparedListener {
        /**
         * Called on the main thread once the retriever has been prepared.
         */
        void onMusicRetrieverPrepared();
    }
}
