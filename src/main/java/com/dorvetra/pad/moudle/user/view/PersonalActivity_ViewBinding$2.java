package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles one bound tab or button. With the debouncing base class, taps that arrive before the
 * debounce resets are dropped before doClick runs.
 */
class PersonalActivity_ViewBinding$2 extends DebouncingOnClickListener {

    final PersonalActivity_ViewBinding outer;
    private static JoinPoint.StaticPart ajc$tjp0;

    final PersonalActivity target;
    PersonalActivity_ViewBinding$2(PersonalActivity_ViewBinding binding, PersonalActivity activity) {
        target = activity;
        outer = binding;
    }

    // The click is routed through the AspectUtils around advice before reaching the activity.
    @Override
    public void doClick(View p0) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp0, this, this, p0);
            AspectUtils utils = AspectUtils.aspectOf();
            // The order listener, view, join point must match the casts in the closure's run.
            Object[] os = {this, p0, point};
            utils.OnClickListener(new PersonalActivity_ViewBinding$2$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Passes on whatever the advice throws unchanged, checked exceptions included, since
            // doClick cannot declare them.
            throw rethrow(thrown);
        }
    }

    /**
     * This is the only path into the activity. It runs only when the advice proceeds.
     */
    final static void performClick(PersonalActivity_ViewBinding$2 listener, View view, JoinPoint joinPoint) {
        listener.target.click(view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("PersonalActivity_ViewBinding.java", PersonalActivity_ViewBinding$2.class);
        // Built once per class. The signature strings describe doClick and must change with it.
        ajc$tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.PersonalActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 59);
    }
}
