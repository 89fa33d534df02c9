package com.dorvetra.pad.moudle.bookplayer.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BookSettingPopupWindow_ViewBinding$5 extends DebouncingOnClickListener {

    /**
     * AspectJ 插入的 :
     * 点击事件的静态切入点
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final BookSettingPopupWindow_ViewBinding this$0;
    final BookSettingPopupWindow target;

    static {
        // Runs at class load, so clickJoinPoint is set before any click reaches doClick.
        BookSettingPopupWindow_ViewBinding$5.initJoinPoint();
    }

    /**
     * AspectJ 插入的 :
     * 点击事件：初始化切入点
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("BookSettingPopupWindow_ViewBinding.java", BookSettingPopupWindow_ViewBinding$5.class);
        BookSettingPopupWindow_ViewBinding$5.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.BookSettingPopupWindow_ViewBinding$5", "android.view.View", "p0", "", "void"), 82);
    }

    BookSettingPopupWindow_ViewBinding$5(BookSettingPopupWindow_ViewBinding this$0, BookSettingPopupWindow target) {
        this.this$0 = this$0;
        this.target = target;
    }

    static final void doClick_aroundBody0(BookSettingPopupWindow_ViewBinding$5 listener, View view, JoinPoint point) {
        listener.target.click(view);
    }

    @Override
    public void doClick(View view) {
        try {
            // The listener is both this and target; the clicked view is the only argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectUtils utils = AspectUtils.aspectOf();
            Object[] args = new Object[]{this, view, point};
            // target.click runs only if the advice proceeds this closure, which reads args by
            // position.
            utils.OnClickListener((new BookSettingPopupWindow_ViewBinding$5$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
