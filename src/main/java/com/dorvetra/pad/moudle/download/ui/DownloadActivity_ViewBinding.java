/*
 * Connects DownloadActivity's fields to views found by id under a root view, and sends the delete
 * button's clicks through the AspectUtils aspect before they reach the activity's click method.
 * The constructor fills the target's fields and installs a DeleteClickListener. On a click, the
 * listener wraps itself, the view and a join point into a DeleteClickClosure and gives it to the
 * aspect; running the closure calls target.click. unbind clears everything and may be called only
 * once.
 */
package com.dorvetra.pad.moudle.download.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class DownloadActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses null here to detect a second call.
   */
  private DownloadActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View qibDeleteView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // Searches the whole window's decor view, so the ids may sit anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.downloadRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'downloadRecyclerView'", RecyclerView.class);
    target.mainGroup = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mainGroup'", RelativeLayout.class);
    target.mermoryTextView = Utils.findRequiredViewAsType(source, R.id.tv_mermory, "field 'mermoryTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qib_delete, "method 'click'");
    qibDeleteView = view;
    // The listener keeps both this binding and the activity, so it must be detached in unbind.
    view.setOnClickListener(new DeleteClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.downloadRecyclerView = null;
    target.mainGroup = null;
    target.mermoryTextView = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    qibDeleteView.setOnClickListener(null);
    qibDeleteView = null;
  }

    /**
     * ButterKnife's debouncing base filters rapid repeat clicks and then calls doClick.
     */
    static class DeleteClickListener extends DebouncingOnClickListener {
    	final DownloadActivity_ViewBinding binding;
    	final DownloadActivity target;
    	/**
    	 * Built once for the class and shared by every instance; each click creates its own
    	 * JoinPoint from it.
    	 */
    	private static JoinPoint.StaticPart clickJoinPoint = null;

    	static {
    		initStaticPart();
    	}

    	DeleteClickListener(DownloadActivity_ViewBinding binding, DownloadActivity target) {
    		this.binding = binding;
    		this.target = target;
    	}

    	private static void initStaticPart() {
    		Factory factory = new Factory("DownloadActivity_ViewBinding.java", DeleteClickListener.class);
    		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.download.ui.DownloadActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 40);
    	}

    	/**
    	 * The real click body; it is reached only when a DeleteClickClosure runs.
    	 */
    	static final void doClickAroundBody(DeleteClickListener listener, View p0, JoinPoint joinPoint) {
    		listener.target.click(p0);
    	}

    	@Override
    	public void doClick(View p0) {
    		try {
    			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
    			AspectUtils aspect = AspectUtils.aspectOf();
    			// The closure's run method reads these slots back by position, so the order
    			// listener, view, join point must stay the same.
    			Object[] args = new Object[3];
    			args[0] = this;
    			args[1] = p0;
    			args[2] = joinPoint;
    			// target.click happens only if the aspect's OnClickListener advice runs the
    			// closure.
    			aspect.OnClickListener(new DeleteClickClosure(args).linkClosureAndJoinPoint(69648));
    		} catch (Throwable throwable) {
    			// Lets any throwable from the advice leave doClick unchanged, although doClick
    			// declares no checked exceptions.
    			throw rethrow(throwable);
    		}
    	}

    	// Rethrows any throwable unchecked, without wrapping it
    	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    		throw (T) thrown;
    	}

        public static class DeleteClickClosure extends AroundClosure {
        	public DeleteClickClosure(Object[] args) {
        		super(args);
        	}

        	@Override
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		// The casts depend on the slot order set in doClick.
        		DeleteClickListener.doClickAroundBody((DeleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }
}
