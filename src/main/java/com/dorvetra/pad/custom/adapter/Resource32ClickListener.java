/*
 * Handles a tap on one picture of a Resource32Adapter by passing it through the AspectUtils
 * around-advice. onClick wraps itself, the view and a new join point in a Resource32ClickClosure.
 * When the advice proceeds, the closure calls onClickBody, which parses the view's tag into an
 * index and reports that item to the adapter's listener.
 */
package com.dorvetra.pad.custom.adapter;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.custom.Flexible;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class Resource32ClickListener implements View.OnClickListener {
    final Resource32Adapter adapter;

    Resource32ClickListener(Resource32Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Built once by the static block when the class loads, before any onClick can use it to create
     * a join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    static { initJoinPoints(); }
    private static void initJoinPoints(){
        Factory factory = new Factory("Resource32Adapter.java", Resource32ClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.adapter.Resource32Adapter$1", "android.view.View", "v", "", "void"), 69);
    }

    // Routes the click through the AspectUtils around-advice, which runs onClickBody
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectUtils aspectUtils =  AspectUtils.aspectOf();
            Object[] _state = new Object[] {this,v,joinPoint};
            AroundClosure arclo = new Resource32ClickClosure(_state);
            aspectUtils.OnClickListener(arclo.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    static final void onClickBody(Resource32ClickListener clickListener, View v, JoinPoint joinPoint) {
        // With no item listener set, the tap does nothing past the advice.
        if(clickListener.adapter.flexibleItemClickListener != null)
        {
            // The tag is the index text set during bind. For example, "3" selects datas element 3,
            // which is the first serial slot in this layout; the list is read as it is at click
            // time.
            int clickIndex = Integer.parseInt( (String)(v.getTag()) );
            Flexible flexible = (Flexible)(clickListener.adapter.datas.get(clickIndex));
            clickListener.adapter.flexibleItemClickListener.OnFlexibleItemClick(flexible, clickListener.adapter.typeName, clickListener.adapter.componentIndex, clickIndex);
        }
    }
}
