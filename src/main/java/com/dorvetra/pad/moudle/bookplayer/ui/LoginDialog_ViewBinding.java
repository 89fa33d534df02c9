/*
 * Connects a LoginDialog to its views. The constructor looks up the code image, code text, back
 * tab and main layout in the dialog's view tree and assigns them to the dialog's fields. It also
 * attaches debounced click listeners to the back tab and the code view. Each click goes through
 * AspectUtils advice as an AspectJ around-closure before it reaches the dialog's onClick. unbind
 * reverses this work, can run only once, and relies on the constructor having set every field it
 * clears.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginDialog target;

  /**
   * Kept only so unbind can remove the click listener from the code view.
   */
  private View viewCodeView;

  private View viewBackTab;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.im_code, "field 'codeImageView'", ImageView.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'codeTextView'", TextView.class);
    // The back tab is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.back_tab, "field 'backImageView' and method 'onClick'");
    target.backImageView = Utils.castView(view, R.id.back_tab, "field 'backImageView'", ImageView.class);
    viewBackTab = view;
    view.setOnClickListener(new BackTabClickListener(this, target));
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    // The code view only gets a click listener; no dialog field holds it.
    view = Utils.findRequiredView(source, R.id.code_view, "method 'onClick'");
    viewCodeView = view;
    view.setOnClickListener(new CodeViewClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImageView = null;
    target.codeTextView = null;
    target.backImageView = null;
    target.main = null;

    // Detaching the listeners drops their references to the dialog.
    viewBackTab.setOnClickListener(null);
    viewBackTab = null;
    viewCodeView.setOnClickListener(null);
    viewCodeView = null;
  }

    static class BackTabClickListener extends DebouncingOnClickListener {
      /**
       * Join point description built once when the class loads and shared by every listener
       * instance.
       */
      private static JoinPoint.StaticPart clickJoinPoint;

      static {
    	  preClinit();
      }

      private static void preClinit() {
          Factory factory = new Factory("LoginDialog_ViewBinding.java", BackTabClickListener.class);
          clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.LoginDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 42);
      }

      final LoginDialog_ViewBinding binding;

      final LoginDialog target;

      BackTabClickListener(LoginDialog_ViewBinding binding, LoginDialog loginDialog) {
          super();
          this.binding = binding;
          target = loginDialog;
      }

      /**
       * Called by DebouncingOnClickListener after it filters rapid repeat clicks. The dialog's
       * onClick is packed into a closure with this listener, the view and a fresh join point, then
       * handed to the AspectUtils advice; the handler runs only if that advice runs the closure.
       */
      public void doClick(View p0) {
          try {
              JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, p0);
              AspectUtils.aspectOf().OnClickListener(new BackTabClickClosure(new Object[]{this, p0, makeJP}).linkClosureAndJoinPoint(69648));
          } catch (Throwable thrown) {
              // Any checked throwable from the advice leaves this method unwrapped.
              throw rethrow(thrown);
          }
      }

      /**
       * Click body reached once the advice proceeds; the join point is passed along but not used
       * here.
       */
      static final void doClickBody(BackTabClickListener self, View p0, JoinPoint joinPoint) {
    	  self.target.onClick(p0);
      }

      // Rethrows any Throwable without declaring it
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          // The cast is erased at runtime, so the original throwable is thrown as-is without a
          // ClassCastException.
          throw (T) thrown;
      }

        public static class BackTabClickClosure extends AroundClosure {
        	public BackTabClickClosure(Object[] args) {
        		super(args);
        	}

        	/**
        	 * Reads the state array built in doClick rather than args, so the order listener,
        	 * view, join point must match that array.
        	 */
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		BackTabClickListener.doClickBody((BackTabClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }

    /**
     * Same flow as BackTabClickListener, applied to the code view.
     */
    static class CodeViewClickListener extends DebouncingOnClickListener {
      private static JoinPoint.StaticPart clickJoinPoint;

      static {
          preClinit();
      }

      private static void preClinit() {
          Factory factory = new Factory("LoginDialog_ViewBinding.java", CodeViewClickListener.class);
          clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.LoginDialog_ViewBinding$2", "android.view.View", "p0", "", "void"), 51);
      }

      final LoginDialog_ViewBinding binding;

      final LoginDialog target;

      CodeViewClickListener(LoginDialog_ViewBinding binding, LoginDialog loginDialog) {
          super();
          this.binding = binding;
          target = loginDialog;
      }

      public void doClick(View p0) {
          try {
              JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, p0);
              AspectUtils.aspectOf().OnClickListener(new CodeViewClickClosure(new Object[]{this, p0, makeJP}).linkClosureAndJoinPoint(69648));
          } catch (Throwable thrown) {
              throw rethrow(thrown);
          }
      }

      static final void doClickBody(CodeViewClickListener self, View p0, JoinPoint joinPoint) {
    	  self.target.onClick(p0);
      }

      // Rethrows any Throwable without declaring it
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          throw (T) thrown;
      }

        public static class CodeViewClickClosure extends AroundClosure {
        	public CodeViewClickClosure(Object[] args) {
        		super(args);
        	}

        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		CodeViewClickListener.doClickBody((CodeViewClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }
}
