package com.dorvetra.pad.moudle.bookplayer.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * view_back click listener. Every click goes through the OnClickListener advice in AspectUtils
 * before onClickpayView.
 */
class VipDialog_ViewBinding$1 extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0;

  static {
	  ajc$preClinit();
  }

  private static void ajc$preClinit() {
      Factory factory = new Factory("VipDialog_ViewBinding.java", VipDialog_ViewBinding$1.class);
      // Built once per class, this static part is shared by every join point this listener
      // creates.
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.VipDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 36);
  }

  final VipDialog_ViewBinding this$0;

  final VipDialog target;

  VipDialog_ViewBinding$1(VipDialog_ViewBinding this$0, VipDialog vipDialog) {
      super();
      this.this$0 = this$0;
      target = vipDialog;
  }

  public void doClick(View p0) {
      try {
          JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, p0);
          // The advice decides whether doClickBody runs. If it does not proceed, the dialog sees
          // no click.
          AspectUtils.aspectOf().OnClickListener(new VipDialog_ViewBinding$1$AjcClosure1(new Object[]{this, p0, makeJP}).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
          // Checked exceptions from the advice pass through unchanged without being declared.
          throw rethrow$(thrown);
      }
  }

  static final void doClickBody(VipDialog_ViewBinding$1 ajc$this, View p0, JoinPoint joinPoint) {
	  // Reached only through the closure's run, after the advice.
	  ajc$this.target.onClickpayView(p0);
  }

  // Rethrows any Throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
  }
}
