/*
 * Binds RankActivity's two view fields to views looked up by id, and clears them again on unbind.
 * Each lookup is required and is cast to the field's type. After unbind clears the target
 * reference, a second unbind throws IllegalStateException.
 */
package com.dorvetra.pad.moudle.ranklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    @UiThread
    public RankActivity_ViewBinding(RankActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankActivity_ViewBinding(RankActivity target, View source) {
        this.target = target;

        target.rankRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_rank, "field 'rankRecyclerView'", RecyclerView.class);
        target.mian = Utils.findRequiredViewAsType(source, R.id.main, "field 'mian'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankActivity target = this.target;
        // The null target marks an unbind that has already happened.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rankRecyclerView = null;
        target.mian = null;
    }
}
