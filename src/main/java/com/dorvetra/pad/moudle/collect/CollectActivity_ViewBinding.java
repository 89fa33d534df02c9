package com.dorvetra.pad.moudle.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;

/**
 * Binds the collect screen's views and tab click handlers to the activity. unbind() reverses this
 * and may run only once per binding.
 */
public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;
    private View view2131755271;
    private View view2131755272;
    private View view2131755273;
    private View view2131755274;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(final CollectActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has another type, and name the
        // field in the message.
        target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
        target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'collectRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.txt_book, "field 'bookTextView' and method 'changeType'");
        target.bookTextView = Utils.castView(view, R.id.txt_book, "field 'bookTextView'", TextView.class);
        // The tab views are also kept here so unbind() can detach their listeners after the
        // target's fields are nulled.
        view2131755271 = view;
        // All four tabs call target.changeType with the clicked view, so changeType has to tell
        // the tabs apart by that view.
        view.setOnClickListener(new CollectActivity_ViewBinding$1(this, target));
        view = Utils.findRequiredView(source, R.id.txt_video, "field 'videoTextView' and method 'changeType'");
        target.videoTextView = Utils.castView(view, R.id.txt_video, "field 'videoTextView'", TextView.class);
        view2131755272 = view;
        view.setOnClickListener(new CollectActivity_ViewBinding$2(this, target));
        view = Utils.findRequiredView(source, R.id.txt_audio, "field 'audioTextView' and method 'changeType'");
        target.audioTextView = Utils.castView(view, R.id.txt_audio, "field 'audioTextView'", TextView.class);
        view2131755273 = view;
        view.setOnClickListener(new CollectActivity_ViewBinding$3(this, target));
        view = Utils.findRequiredView(source, R.id.txt_series, "field 'seriesTextView' and method 'changeType'");
        target.seriesTextView = Utils.castView(view, R.id.txt_series, "field 'seriesTextView'", TextView.class);
        view2131755274 = view;
        view.setOnClickListener(new CollectActivity_ViewBinding$4(this, target));
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_tab, "field 'backButton'", QMUIAlphaImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        // A second unbind() fails here instead of working on already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainRelativeLayout = null;
        target.collectRecyclerView = null;
        target.bookTextView = null;
        target.videoTextView = null;
        target.audioTextView = null;
        target.seriesTextView = null;
        target.backButton = null;

        // Detaching the listeners stops the views holding them, and each listener references this
        // binding and the activity.
        view2131755271.setOnClickListener(null);
        view2131755271 = null;
        view2131755272.setOnClickListener(null);
        view2131755272 = null;
        view2131755273.setOnClickListener(null);
        view2131755273 = null;
        view2131755274.setOnClickListener(null);
        view2131755274 = null;
    }
}
