/*
 * Hands out one shared factory, created lazily, whose create method builds a new
 * DorvetraPlayerViewModel on each call.
 */
package com.dorvetra.pad.moudle.bookplayer.viewmodle;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

/**
 * Factory of the player's view models, one instance per process. DorvetraPlayerViewModel takes
 * no constructor arguments; any other class is refused.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed factory
     * to other threads.
     */
    private static volatile ViewModelFactory INSTANCE;

    public static ViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewModelFactory();
                }
            }
        }
        return INSTANCE;
    }

    private ViewModelFactory() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True also when modelClass is a supertype, so asking for ViewModel.class gets a
        // DorvetraPlayerViewModel; the unchecked cast holds because that instance is a T.
        if (modelClass.isAssignableFrom(DorvetraPlayerViewModel.class)) {
            return (T) new DorvetraPlayerViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
