package com.dorvetra;

import android.content.Intent;
import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the launch image. Every click passes through AspectUtils before the body
 * runs.
 */
class ADActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ADActivity this$0;

    static {
        // The static part must exist before the first click builds a join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ADActivity.java", ADActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvetra.ADActivity$1", "android.view.View", "view", "",
                "void"), 107);
    }

    ADActivity$1(ADActivity activity) {
        this.this$0 = activity;
    }

    // Body of onClick, run through the click aspect
    static final void onClick_aroundBody0(ADActivity$1 ajc$this, View view, JoinPoint joinPoint) {
        ADActivity activity = ajc$this.this$0;
        // Clicks do nothing unless a boot with a non-empty link is loaded.
        if (activity.boot != null && !StringUtil.isNullOrEmpty(activity.boot.getLink())) {
            // Stops the countdown so it cannot also open HomeActivity and finish.
            if (activity.anim != null) {
                activity.anim.cancel();
                activity.anim = null;
            }
            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(activity)).setType("OpenLaunch").setCurrentId(activity.boot.getGroup_id()));
            Intent intent = new Intent(activity, HomeActivity.class);
            // HomeActivity receives the boot link under this extra key.
            intent.putExtra("HomeActivity.extInfo", activity.boot.getLink());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectUtils aspectUtils = AspectUtils.aspectOf();
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = view;
            args[2] = joinPoint;
            // The body runs only if the aspect proceeds through the closure.
            aspectUtils.OnClickListener(new ADActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows any Throwable unwrapped, checked ones included, so onClick needs no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
