package com.dorvetra.pad.custom.adapter;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.custom.Flexible;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Banner click listener. Each click is routed through the AspectUtils around advice before the
 * real handler runs.
 */
class BannerAdapter$1 implements View.OnClickListener {
    final BannerAdapter adapter;
    private final Flexible flexible;

    BannerAdapter$1(BannerAdapter adapter, Flexible t) {
        this.adapter = adapter;
        flexible = t;
    }

    /**
     * This is the real click body. It calls the adapter's listener without a null check, so a null
     * flexibleItemClickListener throws here.
     */
    static final void onClick_aroundBody0(final BannerAdapter$1 ajc$this, View v, final JoinPoint ajc$thisJoinPoint) {
        ajc$this.adapter.flexibleItemClickListener.OnFlexibleItemClick(ajc$this.flexible, ajc$this.adapter.typeName, ajc$this.adapter.componentIndex, 0);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            // The advice receives the closure, and the real body runs only if the advice proceeds.
            AspectUtils.aspectOf().OnClickListener(new BannerAdapter$1$AjcClosure1(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, as the around advice may declare Throwable.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BannerAdapter.java", BannerAdapter$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.adapter.BannerAdapter$1", "android.view.View", "v", "", "void"), 91);
    }

    /**
     * Static part of the join point, filled in by the static initializer before any click can
     * happen.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        ajc$preClinit();
    }
}
