/*
 * Connects MusicListPopupwindow's annotated fields to the views of its inflated layout and routes
 * the collect and play-mode buttons to its click method. The constructor looks up each required
 * view by id, casting where needed, and the ButterKnife Utils calls fail if one is missing or of
 * the wrong type. unbind clears those fields and listeners and may run only once. Both button
 * listeners are debounced, and each click goes to AspectUtils.OnClickListener as an around closure
 * whose run forwards the view to click.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class MusicListPopupwindow_ViewBinding implements Unbinder {
  private MusicListPopupwindow target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View audioCollectView;
  private View audioModelView;

  @UiThread
  public MusicListPopupwindow_ViewBinding(final MusicListPopupwindow target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.audio_collect, "field 'collectImageButton' and method 'click'");
    target.collectImageButton = Utils.castView(view, R.id.audio_collect, "field 'collectImageButton'", QMUIAlphaImageButton.class);
    audioCollectView = view;
    view.setOnClickListener(new AudioCollectClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.audio_model, "field 'modelImageButton' and method 'click'");
    target.modelImageButton = Utils.castView(view, R.id.audio_model, "field 'modelImageButton'", QMUIAlphaImageButton.class);
    audioModelView = view;
    view.setOnClickListener(new PlayModeClickListener(this, target));
    // Plain lookups; these views get no click listener here.
    target.musicListView = Utils.findRequiredViewAsType(source, R.id.listview_music, "field 'musicListView'", ListView.class);
    target.nullTextView = Utils.findRequiredViewAsType(source, R.id.txt_null, "field 'nullTextView'", TextView.class);
    target.nullImageView = Utils.findRequiredViewAsType(source, R.id.im_null, "field 'nullImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListPopupwindow target = this.target;
    // A second unbind throws; target is set to null first, so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectImageButton = null;
    target.modelImageButton = null;
    target.musicListView = null;
    target.nullTextView = null;
    target.nullImageView = null;

    // Listeners are removed as well as references, so the buttons no longer hold this binding or
    // the popup.
    audioCollectView.setOnClickListener(null);
    audioCollectView = null;
    audioModelView.setOnClickListener(null);
    audioModelView = null;
  }

    /**
     * Debounced listener for the collect button. DebouncingOnClickListener filters rapid repeat
     * clicks and then calls doClick instead of onClick.
     */
    static class AudioCollectClickListener extends DebouncingOnClickListener {
    	final MusicListPopupwindow target;
    	final MusicListPopupwindow_ViewBinding binding;
    	AudioCollectClickListener(MusicListPopupwindow_ViewBinding binding, MusicListPopupwindow popupwindow) {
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
    			aspectOf.OnClickListener(new AudioCollectClickClosure(state).linkClosureAndJoinPoint(69648));
    		} catch (Throwable thrown) {
    			// Any throwable from the advice, checked ones included, propagates unchanged.
    			throw rethrow(thrown);
    		}
    	}
    	/**
    	 * The closure lands here. Both button listeners end in the same click method, which picks
    	 * its branch by view id.
    	 */
    	static final void handleClick(AudioCollectClickListener self, View p0, JoinPoint jp) {
    		self.target.click(p0);
    	}
    	// Rethrows any throwable without declaring it
    	@SuppressWarnings("unchecked")
    	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    		throw (T) thrown;
    	}
    	/**
    	 * Describes the intercepted doClick; it is built once when the class loads and shared by
    	 * every instance.
    	 */
    	private static JoinPoint.StaticPart staticPart = null;
    	static {
    		initStaticPart();
    	}
    	private static void initStaticPart() {
    		Factory factory = new Factory("MusicListPopupwindow_ViewBinding.java", AudioCollectClickListener.class);
    		staticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
    				"1", "doClick",
    				"com.dorvetra.pad.moudle.ting.view.MusicListPopupwindow_ViewBinding$1", "android.view.View", "p0", "",
    				"void"), 36);
    	}

        /**
         * Holds the listener, the view and the join point in its state array, in that order; run
         * calls handleClick with them.
         */
        public static class AudioCollectClickClosure extends AroundClosure {
        	public AudioCollectClickClosure(Object[] args) {
        		super(args);
        	}

        	@Override
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		AudioCollectClickListener.handleClick((AudioCollectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }

    /**
     * Same routing for the play-mode button; click then changes the mode and refreshes its icon.
     */
    static class PlayModeClickListener extends DebouncingOnClickListener {
    	final MusicListPopupwindow target;
    	final MusicListPopupwindow_ViewBinding binding;
    	PlayModeClickListener(MusicListPopupwindow_ViewBinding binding, MusicListPopupwindow popupwindow) {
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
    			aspectOf.OnClickListener(new PlayModeClickClosure(state).linkClosureAndJoinPoint(69648));
    		} catch (Throwable thrown) {
    			throw rethrow(thrown);
    		}
    	}
    	static final void handleClick(PlayModeClickListener self, View p0, JoinPoint jp) {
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
    		Factory factory = new Factory("MusicListPopupwindow_ViewBinding.java", PlayModeClickListener.class);
    		staticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
    				"1", "doClick",
    				"com.dorvetra.pad.moudle.ting.view.MusicListPopupwindow_ViewBinding$2", "android.view.View", "p0", "",
    				"void"), 45);
    	}

        /**
         * Same state layout as AudioCollectClickClosure; run forwards to this listener's
         * handleClick.
         */
        public static class PlayModeClickClosure extends AroundClosure {
        	public PlayModeClickClosure(Object[] args) {
        		super(args);
        	}

        	@Override
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		PlayModeClickListener.handleClick((PlayModeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }
}
