/*
 * Shows a dialog that asks the user to type the product of two random numbers from 1 to 9 on a
 * ten-key pad, and tells the listener passed in how it ended. onCreate binds the views, grows the
 * panel in, builds the keypad and draws a problem. Each key press builds an AspectJ join point and
 * hands a closure to the AspectUtils click advice; running that closure calls onClickBody. Typed
 * digits collect in result until they equal the product (success, instant close) or reach two
 * digits without a match (new problem). Closing by back press, outside touch or dismiss plays a
 * shrink animation first.
 */
package com.dorvetra.pad.moudle.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.utils.SoundsUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ParentalLockDialog extends Dialog implements View.OnClickListener {

    /**
     * Static description of onClick's execution, built once in preClinit and reused for every
     * click's join point, so it must exist before the first onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    @BindView(R.id.txt_x1)
    TextView x1TextView;
    @BindView(R.id.txt_x2)
    TextView x2TextView;
    @BindView(R.id.txt_result)
    TextView resultTextView;
    @BindView(R.id.fluidLayout_key)
    FluidLayout keyFluidLayout;
    @BindView(R.id.rl_animation)
    RelativeLayout rl_animation;

    /**
     * x1 and x2 are the factors shown, each drawn by getRandom from min to max inclusive, so the
     * product runs from 1 to 81 and the answer has one or two digits.
     */
    private int x1 = 1, x2 = 2, min = 1, max = 9;
    /**
     * Digits typed so far, as text; reset sets it to the empty string and onClickBody appends one
     * digit per key.
     */
    private String result;
    /**
     * When true, show() plays a tip sound; dismiss and a correct answer stop the player.
     */
    private boolean isSoundPlay;
    private ParentalLockInterface parentalLockInterface;

    /**
     * Keypad images indexed by digit: entry i pictures digit i, and setKey tags each button with
     * its index, so the tag read back in onClickBody is the pictured digit.
     */
    private int[] resIDs = {R.drawable.lock_num_0,
            R.drawable.lock_num_1,
            R.drawable.lock_num_2,
            R.drawable.lock_num_3,
            R.drawable.lock_num_4,
            R.drawable.lock_num_5,
            R.drawable.lock_num_6,
            R.drawable.lock_num_7,
            R.drawable.lock_num_8,
            R.drawable.lock_num_9,};

    static {
        preClinit();
    }

    /**
     * Runs from the static initializer, so the join point part is ready before any dialog instance
     * exists.
     */
    private static void preClinit() {
        Factory factory = new Factory("ParentalLockDialog.java", ParentalLockDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.moudle.user.view.ParentalLockDialog", "android.view.View", "v", "", "void"), 181);
    }

    /**
     * Bound to the full-screen rl_main layer; cancel() ends in the overridden dismiss(), so the
     * panel shrinks out, but neither unLockSucess nor unLockFail is called.
     */
    @OnClick(R.id.rl_main)
    public void touchOutSide(View v) {
        cancel();
    }

    /**
     * The listener is called without a null check on back press and on a correct answer, so pass a
     * non-null one.
     */
    public ParentalLockDialog(@NonNull Context context, ParentalLockInterface parentalLockInterface, boolean isSoundPlay) {
        super(context, R.style.transparentDialog);
        this.parentalLockInterface = parentalLockInterface;
        this.isSoundPlay = isSoundPlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_parent_lock);
        // Binding must come before setKey and reset, which write to the bound views, and before
        // the animation, which runs on rl_animation.
        ButterKnife.bind(this);
        // The panel enters with the grow-from-bottom animation on rl_animation, the same view that
        // dismiss later shrinks.
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.qmuiteam.qmui.R.anim.grow_from_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rl_animation.startAnimation(animation);
        setKey();
        reset();
    }

    /**
     * Starts a fresh attempt: clears the typed answer and its display, then draws and shows new
     * factors.
     */
    private void reset() {
        result = "";
        resultTextView.setText(result);
        x1 = getRandom();
        x2 = getRandom();
        x1TextView.setText(String.valueOf(x1));
        x2TextView.setText(String.valueOf(x2));
    }

    /**
     * Adds the keys in order 0 to 9; the keyed tag under R.id.tag_id is separate from the plain
     * tag that holds the digit.
     */
    private void setKey() {

        for (int i = 0; i < resIDs.length; i++) {
            View view = getFluidItem(i, resIDs[i]);
            view.setTag(R.id.tag_id, "ParentalLockDialog");
            keyFluidLayout.addView(view);
        }
    }

    private int getRandom() {
        Random random = new Random();
        // nextInt(9) yields 0 to 8, % 9 leaves it unchanged, and + 1 shifts it to 1 to 9; for
        // example 8 becomes 9 and 0 becomes 1. A new Random is made on each call.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Makes one square key, 54 dp per side with a 9 dp margin on every side, converted to pixels
     * through the application context (at density 2.0, 108 px and 18 px). The plain tag holds the
     * position as text, and this dialog is the click listener.
     */
    private View getFluidItem(int postion, int resid) {
        int padding = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 9);
        int size = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 54);
        QMUIAlphaImageButton imageButton = new QMUIAlphaImageButton(getContext());
        imageButton.setBackground(null);
        imageButton.setBackgroundResource(resid);
        imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(size, size);
        layoutParams.bottomMargin = layoutParams.rightMargin = layoutParams.topMargin = layoutParams.leftMargin = padding;
        imageButton.setLayoutParams(layoutParams);
        imageButton.setTag(String.valueOf(postion));
        imageButton.setOnClickListener(this);
        return imageButton;
    }

    /**
     * Back closes with the animation and reports unLockFail; super.onBackPressed then cancels the
     * dialog when it is cancelable, which goes through dismiss once more.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        parentalLockInterface.unLockFail();
        super.onBackPressed();
    }

    /**
     * Stops any sound, then shrinks rl_animation and calls Dialog.dismiss only when the animation
     * ends, so the window stays up for the animation's length. It needs the views bound, so it
     * works only after onCreate.
     */
    @Override
    public void dismiss() {
        SoundsUtil.getInstance().stopMediaPlayer();
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.qmuiteam.qmui.R.anim.shrink_from_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ParentalLockDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rl_animation.startAnimation(animation);

    }

    // Click handling proper, run by the click aspect through ParentalLockDialogOnClickClosure
    static final void onClickBody(ParentalLockDialog dialog, View v, JoinPoint joinPoint) {
        // The key's plain tag, set in getFluidItem, holds its digit as text.
        int num = Integer.parseInt((String) v.getTag());
        dialog.result += num;
        // Example with x1 = 3, x2 = 4: pressing 1 gives "1", which is not 12 and only one digit
        // long, so typing continues; pressing 2 gives "12", which matches. With x1 = 2, x2 = 3 a
        // single 6 matches, while a wrong first digit such as 5 waits for a second digit.
        if (Integer.parseInt(dialog.result) == dialog.x1 * dialog.x2) {
            // Stops the sound here because superDismiss skips the overridden dismiss that would
            // otherwise stop it; then closes at once and reports success.
            SoundsUtil.getInstance().stopMediaPlayer();
            dialog.superDismiss();
            dialog.parentalLockInterface.unLockSucess();
        } else if (dialog.result.length() >= 2) {
            dialog.reset();
            ToastUtils.showToast(dialog.getContext(), "\u89e3\u9501\u5931\u8d25!");
        }
        // After a reset this shows the empty string.
        dialog.resultTextView.setText(dialog.result);
    }

    @Override
    public void onClick(View v) {
        try {
            // Packs the dialog, the clicked view and this click's join point into the closure
            // state in the order the closure's run casts them; the AspectUtils advice receives the
            // closure, and onClickBody runs when the closure is run.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectUtils aspectUtils = AspectUtils.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspectUtils.OnClickListener(new ParentalLockDialogOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the advice leave through rethrow unchanged, since onClick
            // cannot declare them.
            throw rethrow(throwable);
        }
    }

    @Override
    public void show() {
        super.show();
        // The sound starts only after the window is shown, and only when requested at
        // construction.
        if (isSoundPlay) {
            SoundsUtil.getInstance().playMediaPlayer(R.raw.tip);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable propagates; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    // Dismisses at once, without the closing animation
    private void superDismiss() {
        // Used by onClickBody after a correct answer, which has already stopped the sound.
        super.dismiss();
    }

    /**
     * Result callbacks: unLockSucess on a correct answer, unLockFail on back press.
     */
    public interface ParentalLockInterface {
        void unLockSucess();

        void unLockFail();
    }
}
