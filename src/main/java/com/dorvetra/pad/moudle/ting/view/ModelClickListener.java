/*
 * Handles model-button clicks. doClick builds a join point and a ModelClickClosure and passes them
 * to the OnClickListener advice in AspectUtils; the closure, once resumed, calls performClick,
 * which calls target.click(view). The join point's static part is set up once, when the class
 * loads.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModelClickListener extends DebouncingOnClickListener {
    final AudioActivity_ViewBinding binding;
    final AudioActivity target;

    ModelClickListener(AudioActivity_ViewBinding binding, AudioActivity target) {
        this.binding = binding;
        this.target = target;
    }

    static final void performClick(ModelClickListener listener, View view, JoinPoint joinPoint) {
        listener.target.click(view);
    }

    @Override
    public void doClick(View view) {
        try {
            // Routes the click through the around advice in AspectUtils.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectUtils aspect = AspectUtils.aspectOf();
            // Listener first, view second and join point third, matching the casts in
            // ModelClickClosure.run.
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.OnClickListener((new ModelClickClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("AudioActivity_ViewBinding.java", ModelClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.ting.view.AudioActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 62);
    }

    /**
     * Because this declaration precedes the static block, its null assignment happens first and
     * initClickJoinPoint's value overwrites it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initClickJoinPoint();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
