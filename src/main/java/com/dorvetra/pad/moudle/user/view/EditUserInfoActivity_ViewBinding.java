/*
 * Binds EditUserInfoActivity to its layout. The constructor finds each required view by id, writes
 * it into the activity's fields, and attaches a debounced click listener to the birthday row, skip
 * and sure views; each listener forwards through AspectUtils to the activity's onClick. unbind
 * undoes both steps and can run only once, and the three listener views are kept for that step
 * alone.
 */
package com.dorvetra.pad.moudle.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    private EditUserInfoActivity target;

    private View viewLlBirthday;
    private View viewTxtSure;
    private View viewTxtSkip;

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        // This searches the whole window, so the activity's content view must already be set when
        // it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is absent or the view is of another type, naming
        // the field in the message.
        target.headerImageView = Utils.findRequiredViewAsType(source, R.id.im_header, "field 'headerImageView'", ImageView.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEditText'", EditText.class);
        target.yearTextView = Utils.findRequiredViewAsType(source, R.id.txt_year, "field 'yearTextView'", TextView.class);
        target.mouthTextView = Utils.findRequiredViewAsType(source, R.id.txt_mouth, "field 'mouthTextView'", TextView.class);
        target.ganderRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_gander, "field 'ganderRadioGroup'", RadioGroup.class);
        target.boyRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'boyRadioButton'", RadioButton.class);
        target.girlRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'girlRadioButton'", RadioButton.class);

        // findRequiredView only checks that the view is present, since these views serve only as
        // click sources.
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
        viewLlBirthday = view;
        view.setOnClickListener(new BirthdayClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.txt_skip, "method 'onClick'");
        viewTxtSkip = view;
        view.setOnClickListener(new SkipClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.txt_sure, "method 'onClick'");
        viewTxtSure = view;
        view.setOnClickListener(new SureClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserInfoActivity target = this.target;
        // A second call throws, because the first cleared target before releasing anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerImageView = null;
        target.nameEditText = null;
        target.yearTextView = null;
        target.mouthTextView = null;
        target.ganderRadioGroup = null;
        target.boyRadioButton = null;
        target.girlRadioButton = null;

        // Detaching the listeners removes the views' path back to the activity through each
        // listener's target.
        viewLlBirthday.setOnClickListener(null);
        viewLlBirthday = null;
        viewTxtSkip.setOnClickListener(null);
        viewTxtSkip = null;
        viewTxtSure.setOnClickListener(null);
        viewTxtSure = null;
    }
}
