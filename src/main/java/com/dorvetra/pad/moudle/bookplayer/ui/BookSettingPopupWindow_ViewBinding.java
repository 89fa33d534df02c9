package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.custom.BrandTextView;
import com.dorvetra.xingbookpad.R;

/**
 * Wires the popup's views into target fields and attaches one click listener per button, each
 * ending in target.click.
 */
public class BookSettingPopupWindow_ViewBinding implements Unbinder {
    private BookSettingPopupWindow target;
    private View view2131755394;
    private View view2131755610;
    private View view2131755395;
    private View view2131755613;
    private View view2131755614;

    @UiThread
    public BookSettingPopupWindow_ViewBinding(final BookSettingPopupWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has another type; the quoted text names the
        // field in that error.
        target.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'",
                LinearLayout.class);
        target.downloadTextView = Utils.findRequiredViewAsType(source, R.id.btv_download, "field 'downloadTextView'",
                BrandTextView.class);
        view = Utils.findRequiredView(source, R.id.qib_download, "field 'downloadImageButton' and method 'click'");
        target.downloadImageButton = Utils.castView(view,R.id.qib_download, "field 'downloadImageButton'",
                QMUIAlphaImageButton.class);
        // Kept so unbind can detach this listener; the same holds for the other view fields.
        view2131755394 = view;
        view.setOnClickListener(new BookSettingPopupWindow_ViewBinding$1(this, target));

        target.shareTextView = Utils.findRequiredViewAsType(source, R.id.btv_share, "field 'shareTextView'",
                BrandTextView.class);
        view = Utils.findRequiredView(source, R.id.qib_share, "field 'shareImageButton' and method 'click'");
        target.shareImageButton = Utils.castView(view,R.id.qib_share, "field 'shareImageButton'",
                QMUIAlphaImageButton.class);
        view2131755610 = view;
        view.setOnClickListener(new BookSettingPopupWindow_ViewBinding$2(this, target));

        target.collectTextView = Utils.findRequiredViewAsType(source, R.id.btv_collect, "field 'collectTextView'",
                BrandTextView.class);
        view = Utils.findRequiredView(source, R.id.qib_collect, "field 'collectImageButton' and method 'click'");
        target.collectImageButton = Utils.castView(view,R.id.qib_collect, "field 'collectImageButton'",
                QMUIAlphaImageButton.class);
        view2131755395 = view;
        view.setOnClickListener(new BookSettingPopupWindow_ViewBinding$3(this, target));


        view = Utils.findRequiredView(source, R.id.iv_auto, "field 'autoImage' and method 'click'");
        target.autoImage = Utils.castView(view,R.id.iv_auto, "field 'autoImage'", ImageView.class);
        view2131755613 = view;
        view.setOnClickListener(new BookSettingPopupWindow_ViewBinding$4(this, target));


        view = Utils.findRequiredView(source, R.id.iv_sound, "field 'soundImage' and method 'click'");
        target.soundImage = Utils.castView(view,R.id.iv_sound, "field 'soundImage'", ImageView.class);
        view2131755614 = view;
        view.setOnClickListener(new BookSettingPopupWindow_ViewBinding$5(this, target));
    }

    /**
     * Subclasses overriding unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        BookSettingPopupWindow target = this.target;
        // A second unbind throws; target is nulled before anything else, so a repeat call fails
        // even if a later step threw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.content = null;
        target.downloadTextView = null;
        target.downloadImageButton = null;
        target.shareTextView = null;
        target.shareImageButton = null;
        target.collectTextView = null;
        target.collectImageButton = null;
        target.autoImage = null;
        target.soundImage = null;

        // The listeners hold the target, so they are detached to stop these views keeping the
        // popup reachable.
        view2131755394.setOnClickListener(null);
        view2131755394 = null;
        view2131755610.setOnClickListener(null);
        view2131755610 = null;
        view2131755395.setOnClickListener(null);
        view2131755395 = null;
        view2131755613.setOnClickListener(null);
        view2131755613 = null;
        view2131755614.setOnClickListener(null);
        view2131755614 = null;
    }
}
