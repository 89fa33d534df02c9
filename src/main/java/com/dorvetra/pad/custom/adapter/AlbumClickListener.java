/*
 * Handles taps on album cells of ResourceAdapter by wrapping the real handler in an AspectJ
 * around-closure. onClick packs this listener, the tapped view and a join point built from the
 * static clickJoinPoint into an AlbumClickClosure and hands it to the AspectUtils aspect.
 * onClickBody reads the cell's position from the view tag and forwards the matching item to the
 * adapter's item-click callback, and it runs only when that closure's run is invoked.
 */
package com.dorvetra.pad.custom.adapter;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.custom.Flexible;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

class AlbumClickListener implements View.OnClickListener {
    final ResourceAdapter adapter;

    AlbumClickListener(ResourceAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        try {
            // The array order listener, view, join point must match the indexes that
            // AlbumClickClosure.run reads back.
            AspectUtils.aspectOf().OnClickListener(new AlbumClickClosure(new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(AlbumClickListener listener, View v, JoinPoint joinPoint) {
        // The tag is the decimal position string set in ResourceAdapter.onBindViewHolder; a
        // missing or non-numeric tag throws here.
        int position = Integer.parseInt((String) v.getTag());
        Flexible resourceDetailBean = (Flexible) listener.adapter.ts.get(position);
        listener.adapter.flexibleItemClickListener.OnFlexibleItemClick(resourceDetailBean, listener.adapter.typeName,
                listener.adapter.componentIndex, position);
    }

    // Rethrows any throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ResourceAdapter.java", AlbumClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com" +
                ".dorvetra.pad.custom.adapter.ResourceAdapter$2", "android.view.View", "v", "", "void"), 129);
    }

    public static class AlbumClickClosure extends AroundClosure {
        public AlbumClickClosure(Object[] __args) {
            super(__args);
        }

        public java.lang.Object run(java.lang.Object[] args) {
            java.lang.Object[] state = getState();
            AlbumClickListener.onClickBody((AlbumClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
