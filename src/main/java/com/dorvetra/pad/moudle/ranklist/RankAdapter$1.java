package com.dorvetra.pad.moudle.ranklist;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A listener for one series row; adapter gives access to the click callback and the row position.
 */
class RankAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final RankAdapter adapter;
    final ResourceSeriesBean item;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RankAdapter.java", RankAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.moudle.ranklist.RankAdapter$1",
                "android.view.View", "v", "", "void"), 65);
    }

    RankAdapter$1(RankAdapter adapter, ResourceSeriesBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    // 点击的条目位置取自视图的tag
    static final void onClick_aroundBody0(RankAdapter$1 listener, View v, JoinPoint point) {
        int pos = Integer.parseInt((String) v.getTag());
        // pos is valid for this list because convert only tags slots below the content size.
        ResourceDetailBean resourceDetailBean = listener.item.getContent().get(pos);
        // With no callback set, the click does nothing.
        if (listener.adapter.resourceItemClick != null) {
            listener.adapter.resourceItemClick.OnResourceClick(resourceDetailBean, "Rank",
                    listener.adapter.getParentPosition(listener.item), pos);
        }
    }

    // 点击经由AspectUtils切面处理后再执行
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectUtils utils = AspectUtils.aspectOf();
            Object[] os = {this, v, point};
            // Whether the click body runs is decided inside AspectUtils.OnClickListener, which
            // receives it as a closure.
            utils.OnClickListener(new RankAdapter$1$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any Throwable on as is, because onClick cannot declare checked exceptions.
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without wrapping, so the return value
        // is never produced.
        throw (T) thrown;
    }
}
