package com.dorvetra.pad.custom.adapter;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Header click listener. Each click passes through the AspectUtils around advice before reaching
 * onHeadItemClick.
 */
class BookHeadAdpter$1 implements View.OnClickListener {
    final BookHeadAdpter adapter;

    BookHeadAdpter$1(BookHeadAdpter adapter) {
        this.adapter = adapter;
    }

    static final void onClick_aroundBody0(final BookHeadAdpter$1 ajc$this, View v, final JoinPoint ajc$thisJoinPoint) {
        // A null onHeadItemClick turns the click into a no-op.
        if (ajc$this.adapter.onHeadItemClick != null) {
            ajc$this.adapter.onHeadItemClick.onHeadItemClick(v);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // A new join point is built per click from the static part that is set up at class
            // load.
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AspectUtils.aspectOf().OnClickListener(new BookHeadAdpter$1$AjcClosure1(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, as the around advice may declare Throwable.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BookHeadAdpter.java", BookHeadAdpter$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.adapter.BookHeadAdpter$1", "android.view.View", "v", "", "void"), 52);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        ajc$preClinit();
    }
}
