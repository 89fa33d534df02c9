package com.dorvetra.pad.moudle.download.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Debounced click listener for the delete button. Each click is handed to
 * AspectUtils.OnClickListener as a closure that ends in target.click.
 */
class DownloadActivity_ViewBinding$1 extends DebouncingOnClickListener {
	final DownloadActivity_ViewBinding binding;
	final DownloadActivity target;
	private static JoinPoint.StaticPart clickJoinPoint = null;

	static {
		// The static join point is built once per class load and shared by every click.
		initStaticPart();
	}

	DownloadActivity_ViewBinding$1(DownloadActivity_ViewBinding binding, DownloadActivity target) {
		this.binding = binding;
		this.target = target;
	}

	private static void initStaticPart() {
		Factory factory = new Factory("DownloadActivity_ViewBinding.java", DownloadActivity_ViewBinding$1.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.download.ui.DownloadActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 40);
	}

	/**
	 * Real click body. doClick never calls it directly; only the closure reaches it.
	 */
	static final void doClickAroundBody(DownloadActivity_ViewBinding$1 listener, View p0, JoinPoint joinPoint) {
		listener.target.click(p0);
	}

	@Override
	public void doClick(View p0) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
			AspectUtils aspect = AspectUtils.aspectOf();
			// Order must match the casts in AjcClosure1.run: listener, view, join point.
			Object[] args = new Object[3];
			args[0] = this;
			args[1] = p0;
			args[2] = joinPoint;
			aspect.OnClickListener(new DownloadActivity_ViewBinding$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any throwable from the advice passes through unchanged, checked ones included.
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable unchecked, without wrapping it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
