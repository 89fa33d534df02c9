/*
 * Handles clicks on the get-code button, sending each through the AspectUtils aspect before the
 * activity sees it. DebouncingOnClickListener calls doClick, which makes a join point from the
 * static part set up in the class initializer and gives the aspect a GetCodeButtonClickClosure
 * holding listener, view and join point. LoginActivity.onClick runs only along the path where the
 * aspect runs that closure and it calls invokeOnClick.
 */
package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GetCodeButtonClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity target;
    /**
     * Static description of the doClick execution, filled once by preClinit and reused for every
     * click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("LoginActivity_ViewBinding.java", GetCodeButtonClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.LoginActivity_ViewBinding$4", "android.view.View", "p0", "", "void"), 79);
    }

    GetCodeButtonClickListener(LoginActivity_ViewBinding binding, LoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    // Click body that the aspect runs through the closure.
    static final void invokeOnClick(GetCodeButtonClickListener listener, View view, JoinPoint joinPoint) {
        listener.target.onClick(view);
    }


    @Override
    public void doClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            // Listener, view and join point go in at indexes 0, 1 and 2, the order the closure's
            // run casts them back.
            AspectUtils.aspectOf().OnClickListener(new GetCodeButtonClickClosure(new Object[]{this,view,joinPoint}).linkClosureAndJoinPoint(69648));
        }  catch (Throwable e) {
            // Whatever the aspect or the activity throws reaches the caller unchanged, including
            // checked exceptions.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op, so the throwable escapes without being declared; the
        // return type exists only for the throw at the call site.
        throw (T) thrown;
    }
}
