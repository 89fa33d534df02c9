/*
 * Click listener for the sure view that routes each click through the AspectUtils around-advice.
 * Class loading builds one static join-point part. doClick joins it with the view into a join
 * point, packs listener, view and join point into a SureClickClosure, and passes the linked join
 * point to AspectUtils.OnClickListener. If the advice proceeds, the closure calls doClickAround,
 * which hands only the view to EditUserInfoActivity.onClick.
 */
package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SureClickListener extends DebouncingOnClickListener {
    final EditUserInfoActivity_ViewBinding binding;
    final EditUserInfoActivity target;

    SureClickListener(EditUserInfoActivity_ViewBinding binding, EditUserInfoActivity target) {
        this.binding = binding;
        this.target = target;
    }

    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EditUserInfoActivity_ViewBinding.java", SureClickListener.class);
        clickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.EditUserInfoActivity_ViewBinding$3", "android.view.View", "p0", "", "void"), 66);
    }

    // Routes the click through the AspectUtils around-advice
    @Override
    public void doClick(View view) {

        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, new Object[]{view});
            AspectUtils aspectUtils = AspectUtils.aspectOf();

            SureClickClosure newAroundClosure = new SureClickClosure(new Object[]{this, view, joinPoint});
            aspectUtils.OnClickListener(newAroundClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow's unchecked generic cast lets any Throwable from the advice, checked ones
            // included, leave doClick unwrapped even though doClick declares none.
            throw rethrow(th);
        }
    }

    static final void doClickAround(SureClickListener sureClickListener, View view, JoinPoint joinPoint) {
        sureClickListener.target.onClick(view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
