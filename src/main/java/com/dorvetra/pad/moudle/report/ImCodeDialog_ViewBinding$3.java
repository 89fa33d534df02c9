package com.dorvetra.pad.moudle.report;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel-button listener. DebouncingOnClickListener filters rapid repeat clicks before doClick is
 * reached.
 */
class ImCodeDialog_ViewBinding$3 extends DebouncingOnClickListener {
    final ImCodeDialog target;
    private static JoinPoint.StaticPart tjp = null;
    static {
        ajc$preClinit();
    }
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImCodeDialog_ViewBinding.java", ImCodeDialog_ViewBinding$3.class);
        // The join point's static part is built once, in the static initializer, before any click
        // can arrive.
        tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.report.ImCodeDialog_ViewBinding$3", "android.view.View", "p0", "", "void"), 54);
    }
    final ImCodeDialog_ViewBinding outer;
    /**
     * The real click body, which forwards the view to the dialog's onViewClicked. It runs only
     * through the closure.
     */
    static final void doClick_aroundBody0(ImCodeDialog_ViewBinding$3 thisAspectOfIssue, android.view.View p0, JoinPoint thisJoinPoint){
            ImCodeDialog target;
            target=thisAspectOfIssue.target;
            target.onViewClicked(p0);
        }
    @Override
    public void doClick(android.view.View p0){
            try {
                JoinPoint thisJoinPoint= Factory.makeJP(tjp, this, this, p0);
                // Every click goes through the OnClickListener advice in AspectUtils. The body
                // runs only if that advice proceeds with the closure.
                AspectUtils.aspectOf().OnClickListener(new ImCodeDialog_ViewBinding$3$AjcClosure1(new Object[]{this,p0,thisJoinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

    // Rethrows any throwable from the around advice without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

        ImCodeDialog_ViewBinding$3(ImCodeDialog_ViewBinding outer, ImCodeDialog dialog) {
        this.outer=outer;
        this.target=dialog;

    }
}
