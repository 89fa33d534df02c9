/*
 * Handles a tap on one picture slot of a PartitionAdapter by passing it through the AspectUtils
 * around-advice instead of running the handler directly. onClick packs itself, the view and a new
 * join point into a PartitionClickClosure. When the advice proceeds, the closure calls
 * onClickBody, which turns the view's tag back into a list index and reports the matching item.
 */
package com.dorvetra.pad.custom.adapter;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.custom.Flexible;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class PartitionClickListener implements View.OnClickListener {
    final PartitionAdapter adapter;
    PartitionClickListener(PartitionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Built once by the static block when the class loads, so every onClick can create its join
     * point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    static { initJoinPoints(); }
    private static void initJoinPoints(){
        Factory factory = new Factory("PartitionAdapter.java", PartitionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.adapter.PartitionAdapter$1", "android.view.View", "v", "", "void"), 70);
    }

    // Routes the click through the AspectUtils around-advice, which runs onClickBody
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectUtils aspectUtils =  AspectUtils.aspectOf();
            Object[] _state = new Object[] {this,v,joinPoint};
            AroundClosure arclo = new PartitionClickClosure(_state);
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

    static final void onClickBody(PartitionClickListener partitionClickListener, View v, JoinPoint joinPoint) {
        // With no item listener set, the tap does nothing past the advice.
        if(partitionClickListener.adapter.flexibleItemClickListener != null)
        {
            // The tag is the index text set in PartitionAdapter.onBindViewHolder. For example, "2"
            // becomes 2 and picks the third element of the adapter's datas as it is at click time.
            int clickIndex = Integer.parseInt( (String)(v.getTag()) );
            Flexible flexible = (Flexible)(partitionClickListener.adapter.datas.get(clickIndex));
            partitionClickListener.adapter.flexibleItemClickListener.OnFlexibleItemClick(flexible, partitionClickListener.adapter.typeName, partitionClickListener.adapter.componentIndex, clickIndex);
        }
    }
}
