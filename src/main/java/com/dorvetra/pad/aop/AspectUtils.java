package com.dorvetra.pad.aop;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 点击切面：每个点击监听都经由 OnClickListener 环绕处理，同一控件在短时间内的重复点击被忽略。
 * The listeners are woven by hand, so aspectOf() is a plain singleton.
 */
public class AspectUtils {

    /**
     * A second click on the same view within this many milliseconds is dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static final AspectUtils INSTANCE = new AspectUtils();

    /**
     * Time of the last click that went through, per clicked view (the join point's first
     * argument). Weak keys, so a closed page's views are not held.
     */
    private final Map<Object, Long> lastClickTimes = new WeakHashMap<>();

    public static AspectUtils aspectOf() {
        return INSTANCE;
    }

    /**
     * Around advice for a click: proceeds with the click body unless the same view was clicked
     * less than MIN_CLICK_INTERVAL ago.
     */
    public void OnClickListener(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        Object view = args != null && args.length > 0 ? args[0] : null;
        long now = SystemClock.elapsedRealtime();
        if (view != null) {
            synchronized (lastClickTimes) {
                Long last = lastClickTimes.get(view);
                if (last != null && now - last < MIN_CLICK_INTERVAL) {
                    return;
                }
                lastClickTimes.put(view, now);
            }
        }
        joinPoint.proceed();
    }
}
