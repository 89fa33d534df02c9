package com.dorvetra.pad.moudle.ting.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cycle-mode button listener. DebouncingOnClickListener ignores a repeat click until the main
 * thread re-enables clicks, then doClick goes through the AspectUtils advice.
 */
class MusicListPopupwindow_ViewBinding$2 extends DebouncingOnClickListener {
	final MusicListPopupwindow target;
	final MusicListPopupwindow_ViewBinding binding;
	MusicListPopupwindow_ViewBinding$2(MusicListPopupwindow_ViewBinding binding, MusicListPopupwindow popupwindow) {
		super();
		this.binding = binding;
		target = popupwindow;
	}
	@Override
	public void doClick(View p0) {
		try {
			JoinPoint jp = Factory.makeJP(staticPart, this, this,p0);
			AspectUtils aspectOf = AspectUtils.aspectOf();
			Object[] state = new Object[]{this, p0, jp};
			aspectOf.OnClickListener(new MusicListPopupwindow_ViewBinding$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	/**
	 * click() serves both buttons and tells them apart by view id.
	 */
	static final void handleClick(MusicListPopupwindow_ViewBinding$2 self, View p0, JoinPoint jp) {
		self.target.click(p0);
	}
	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	private static JoinPoint.StaticPart staticPart = null;
	static {
		initStaticPart();
	}
	private static void initStaticPart() {
		Factory factory = new Factory("MusicListPopupwindow_ViewBinding.java", MusicListPopupwindow_ViewBinding$2.class);
		staticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "doClick",
				"com.dorvetra.pad.moudle.ting.view.MusicListPopupwindow_ViewBinding$2", "android.view.View", "p0", "",
				"void"), 45);
	}
}
