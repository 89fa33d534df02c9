/*
 * Overlay view that shows one of three full-size panels over a parent's content. The loading panel
 * has a frame animation and a message. The empty-data panel has an image, a message and an
 * optional button. The failed panel has an icon, a message and a refresh button. The constructor
 * builds all three panels hidden and also hides the overlay itself. After that, startLoading,
 * emptyData, failedLoading, succeedLoading and resetState choose which panel shows and whether the
 * overlay is visible. Taps on the empty image, failed icon and refresh button lead to
 * Callback.reload, and the empty panel's button leads to Callback.back, each routed through an
 * aspect's OnClickListener advice.
 */
package com.dorvetra.pad.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadingUI extends RelativeLayout {
	private static final int COLOR_LOADING_TEXTCOLOR = 0xff18b0ff;
	private static final int COLOR_FAILED_TEXTCOLOR = 0xffffffff;
	private int textColor = COLOR_FAILED_TEXTCOLOR;
	
	private LinearLayout loadingLayout = null;
	private ImageView loadingAniView = null;
    private LinearLayout emptyLayout= null;
    private ImageView emptyImage = null;
    private BrandTextView emptyMagView = null;
    private BrandTextView backTextView = null;
	private BrandTextView loadingMsgView = null;
	private LinearLayout failedLayout = null;
	private ImageView    failedIconView = null;
	private BrandTextView     failedMsgView = null;
	private BrandTextView resfreshTextView= null;
	
	/**
	 * Receives reload and back requests from the click listeners; they dereference it without a
	 * null check, so it must be non-null before any of those views is tapped.
	 */
	Callback callback = null;
	/**
	 * Builds the view tree in a fixed order: the loading, empty and failed panels are added as
	 * direct children, each MATCH_PARENT and GONE, so they overlap and only the state methods
	 * decide which one appears. The dp values are converted with the application instance rather
	 * than the given context.
	 */
	public LoadingUI(Context context,Callback callback) {
		super(context);
		this.callback = callback;
		int padding = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 25);
		setPadding(padding, padding, padding, padding);
		int padding_txt=QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 17);
		// Image sizes derive from one base of 203 dp: the empty and failed images are 203 x 203
		// dp, while the loading animation is 211 dp wide (203 + 8) and 189 dp tall (203 - 14).
		int padding_space_img=203;
		int padding_img=QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), padding_space_img);
		int padding_height_img=QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), padding_space_img-14);
		int padding_width_img=QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), padding_space_img+8);
		
		ViewGroup.LayoutParams  lp;
		
		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setGravity(Gravity.CENTER);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadingLayout.setLayoutParams(lp);
		loadingLayout.setVisibility(View.GONE);
		addView(loadingLayout);
		emptyLayout=new LinearLayout(context);
		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyLayout.setGravity(Gravity.CENTER);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		emptyLayout.setLayoutParams(lp);
		emptyLayout.setVisibility(View.GONE);
		// The panel itself ignores taps; only the image and button inside it react.
		emptyLayout.setClickable(false);
		addView(emptyLayout);
		
		emptyImage =new ImageView(context);
        emptyImage.setBackgroundResource(R.drawable.nodata_logo);
        lp=new LinearLayout.LayoutParams(padding_img, padding_img);
		emptyImage.setLayoutParams(lp);
		emptyLayout.addView(emptyImage);
		emptyImage.setClickable(true);
		// Tapping the empty-state image asks the callback to reload, like the refresh button does.
		emptyImage.setOnClickListener(new EmptyImageClickListener(this));
		
		emptyMagView=new BrandTextView(context);
        emptyMagView.setTextColor(ContextCompat.getColor(context, R.color.xb_black_333));
        emptyMagView.setPadding(padding_txt, padding_txt, padding_txt, padding_txt);
        emptyMagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyMagView.setLayoutParams(lp);
		emptyMagView.setText("这里什么也没有!");
		emptyLayout.addView(emptyMagView);
		
		
		backTextView=new BrandTextView(context);
        backTextView.setTextColor(ContextCompat.getColor(context, com.just.agentweb.R.color.white));
        // Side padding is four text paddings and vertical padding half of one: with 17 dp that is
        // 68 dp left and right, and half the pixel value, rounded down by integer division, top
        // and bottom.
        backTextView.setPadding(padding_txt*4, padding_txt/2, padding_txt*4, padding_txt/2);
        backTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backTextView.setLayoutParams(lp);
        backTextView.setBackgroundResource(R.drawable.sh_notice_button);
        backTextView.setText("去看看");
        
        emptyLayout.addView(backTextView);
        
    	// This button is the only control wired to Callback.back; setEmptyNoticeBack can hide it.
    	backTextView.setOnClickListener(new BackClickListener(this));
		
		loadingAniView = new ImageView(context);
		// The background must be an AnimationDrawable, because showLoadingLayout and
		// hideLoadingLayout cast getBackground() to that type to start and stop it.
		loadingAniView.setBackgroundResource(R.drawable.loading_pb_drawable);
		lp = new LinearLayout.LayoutParams(padding_width_img, padding_height_img);
		loadingAniView.setLayoutParams(lp);
		loadingLayout.addView(loadingAniView);
		
		loadingMsgView = new BrandTextView(context);
		loadingMsgView.setTextColor(ContextCompat.getColor(context, R.color.xb_black_333));
		loadingMsgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		loadingMsgView.setPadding(padding_txt, padding_txt, padding_txt, padding_txt);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingMsgView.setLayoutParams(lp);
		loadingLayout.addView(loadingMsgView);
		
		failedLayout = new LinearLayout(context);
		failedLayout.setBackgroundColor(0x01ffffff);
		failedLayout.setOrientation(LinearLayout.VERTICAL);
		failedLayout.setGravity(Gravity.CENTER);
		// Takes the same match-parent params object as the empty panel, so both cover the whole
		// overlay.
		failedLayout.setLayoutParams(emptyLayout.getLayoutParams());
		failedLayout.setVisibility(View.GONE);
		addView(failedLayout);
		
		failedIconView = new ImageView(context);
		failedIconView.setScaleType(ImageView.ScaleType.FIT_XY);
		failedIconView.setImageResource(R.drawable.load_error);
		lp = new LinearLayout.LayoutParams(padding_img,padding_img);
		failedIconView.setLayoutParams(lp);
		failedLayout.addView(failedIconView);
		// Tapping the failure icon triggers a reload, as the refresh button below does.
		failedIconView.setOnClickListener(new FailedIconClickListener(this));
		
		failedMsgView = new BrandTextView(context);
		failedMsgView.setGravity(Gravity.CENTER);
		failedMsgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		failedMsgView.setTextColor(ContextCompat.getColor(context, R.color.xb_black_333));
		failedMsgView.setPadding(padding_txt, padding_txt, padding_txt, padding_txt); 
		failedMsgView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		failedMsgView.setLayoutParams(lp);
		failedLayout.addView(failedMsgView);
		
		resfreshTextView=new BrandTextView(context);
		resfreshTextView.setTextColor(ContextCompat.getColor(context, com.just.agentweb.R.color.white));
        resfreshTextView.setPadding(padding_txt*4, padding_txt/2, padding_txt*4, padding_txt/2);
        resfreshTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        resfreshTextView.setLayoutParams(lp);
        resfreshTextView.setBackgroundResource(R.drawable.sh_notice_button);
        resfreshTextView.setText("点击刷新");
		failedLayout.addView(resfreshTextView);
		
		// The overlay starts hidden and stays so until a state method shows it.
		setVisibility(View.GONE);

		resfreshTextView.setOnClickListener(new RefreshClickListener(this));
	}

    /**
     * Shows or hides only the empty panel's back button; the empty panel keeps its current
     * visibility.
     */
    public void setEmptyNoticeBack(boolean isNotice){
        if(isNotice){
            backTextView.setVisibility(View.VISIBLE);
        }else{
            backTextView.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Creates an overlay that fills the parent in both directions, using act as its context. It is
	 * appended as the parent's last child, so layouts that stack children draw it above earlier
	 * siblings.
	 */
	public static LoadingUI setup(Activity act, ViewGroup parent,Callback callback) {
		LoadingUI view = new LoadingUI(act,callback);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		parent.addView(view, parent.getChildCount());
		
		return view;
	}

    /**
     * Replaces the empty panel's text; the constructor sets the default and always creates
     * emptyMagView.
     */
    public void setEmptyMsg(String str){
        if(emptyMagView!=null){
            emptyMagView.setText(str);
        }
    }
	/**
	 * Switches to the loading panel. A null message shows as blank text, the failed and empty
	 * panels are hidden, and the overlay is made visible. The frame animation starts only if it is
	 * not already running, so repeated calls don't restart it.
	 */
	private void showLoadingLayout(String msg) {
		loadingMsgView.setText(msg==null?"":msg);
		if(loadingLayout.getVisibility()!=View.VISIBLE)loadingLayout.setVisibility(View.VISIBLE);
		if(failedLayout.getVisibility()==View.VISIBLE)failedLayout.setVisibility(View.GONE);
        if(emptyLayout.getVisibility()==View.VISIBLE)emptyLayout.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		
		AnimationDrawable appMessgeViewDrawable = (AnimationDrawable) loadingAniView.getBackground();
		if (!appMessgeViewDrawable.isRunning()) {
			appMessgeViewDrawable.start();
		}
	}

    /**
     * Shows only the empty panel and the overlay; the visibility checks make repeated calls
     * harmless.
     */
    public void emptyData(){
        if(loadingLayout.getVisibility()==View.VISIBLE)loadingLayout.setVisibility(View.GONE);
        if(failedLayout.getVisibility()==View.VISIBLE)failedLayout.setVisibility(View.GONE);
        if(emptyLayout.getVisibility()!=View.VISIBLE)emptyLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }
	/**
	 * Hides all three panels and the overlay, then stops the animation if it is running;
	 * succeedLoading, failedLoading and resetState all go through here.
	 */
	private void hideLoadingLayout() {
		if(loadingLayout.getVisibility()==View.VISIBLE)loadingLayout.setVisibility(View.GONE);
		if(failedLayout.getVisibility()==View.VISIBLE)failedLayout.setVisibility(View.GONE);
        if(emptyLayout.getVisibility()==View.VISIBLE)emptyLayout.setVisibility(View.GONE);
		setVisibility(View.GONE);
		AnimationDrawable appMessgeViewDrawable = (AnimationDrawable) loadingAniView.getBackground();
		if (appMessgeViewDrawable.isRunning()) {
			appMessgeViewDrawable.stop();
		}
	}
	/**
	 * Makes only the failed panel and the overlay visible and leaves the other panels untouched,
	 * so the caller must hide them first. A null message falls back to a default tap-to-retry
	 * prompt.
	 */
	private void showFailedLayout(String msg) {
		failedMsgView.setText(msg==null?"轻触屏幕重试":msg);
		failedLayout.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}
	public void startLoading(String msg) {
		showLoadingLayout(msg);
	}

	/**
	 * The order matters: hideLoadingLayout also hides the failed panel, so calling it after
	 * showFailedLayout would leave nothing visible.
	 */
	public void failedLoading(String msg) {
		hideLoadingLayout();
		showFailedLayout(msg);
	}

    /**
     * Besides answering, it makes the overlay visible again whenever the failed panel is visible,
     * which restores the error screen if the overlay was hidden from outside.
     */
    public boolean isFailed(){
        if(failedLayout.getVisibility()==View.VISIBLE)setVisibility(VISIBLE);
        return failedLayout.getVisibility()==View.VISIBLE;
    }

	public void succeedLoading() {
		hideLoadingLayout();
	}
	
	/**
	 * After this call every panel and the overlay are hidden and the animation is stopped.
	 */
	public void resetState() {
		hideLoadingLayout();
		failedLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Implemented by the host: reload answers the empty image, failed icon and refresh button, and
	 * back answers the empty panel's button.
	 */
	public interface Callback {
		void reload();
        void back();
	}
	/**
	 * Recolors the three message views at once; the two button labels keep their white color.
	 */
	public void setTextColor(int color) {
		textColor = color;
		loadingMsgView.setTextColor(color);
		failedMsgView.setTextColor(color);
        emptyMagView.setTextColor(color);
	}

    /**
     * Click listener for the empty image. onClick does not call the callback directly: it packs
     * itself, the view and a join point into a closure and passes that to the aspect's
     * OnClickListener advice. Callback.reload runs only if that advice runs the closure.
     */
    static class EmptyImageClickListener implements View.OnClickListener {
        /**
         * Built once per class load by the static initializer via preClinit and reused for every
         * click.
         */
        private static JoinPoint.StaticPart clickJoinPoint;
        final LoadingUI loadingUI;

        EmptyImageClickListener(LoadingUI loadingUI) {
            this.loadingUI = loadingUI;
        }

        private static void preClinit() {
            Factory factory = new Factory("LoadingUI.java", EmptyImageClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.LoadingUI$1", "android.view.View", "v", "", "void"), 106);
        }

        /**
         * The actual click action; the join point argument is not used here.
         */
        static final void onClickBody(EmptyImageClickListener listener, View view, JoinPoint joinPoint) {
            listener.loadingUI.callback.reload();
        }

        @Override
        public void onClick(View view) {
            try {
                // The state order this, view, join point must match the indexes read in
                // EmptyImageClickClosure.run.
                Object[] objectArray = new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)};
                AspectUtils.aspectOf().OnClickListener(new EmptyImageClickClosure(objectArray).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows a checked throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // Must run before the first click, because onClick reads clickJoinPoint to build the
            // join point.
            EmptyImageClickListener.preClinit();
        }

        /**
         * Carries the state array built in onClick; run ignores its arguments and unpacks that
         * state by position.
         */
        public static class EmptyImageClickClosure extends AroundClosure {
            public EmptyImageClickClosure(Object[] b) {
                super(b);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                EmptyImageClickListener.onClickBody((EmptyImageClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }

    /**
     * Same routing as EmptyImageClickListener, but its closure ends in Callback.back and it serves
     * the empty panel's button.
     */
    static class BackClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint;
        final LoadingUI loadingUI;

        BackClickListener(LoadingUI loadingUI) {
            this.loadingUI = loadingUI;
        }

        private static void preClinit() {
            Factory factory = new Factory("LoadingUI.java", BackClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.LoadingUI$2", "android.view.View", "view", "", "void"), 131);
        }

        static final void onClickBody(BackClickListener listener, View view, JoinPoint joinPoint) {
            listener.loadingUI.callback.back();
        }

        @Override
        public void onClick(View view) {
            try {
                // The state order this, view, join point must match the indexes read in
                // BackClickClosure.run.
                Object[] objectArray = new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)};
                AspectUtils.aspectOf().OnClickListener(new BackClickClosure(objectArray).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows a checked throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            BackClickListener.preClinit();
        }

        public static class BackClickClosure extends AroundClosure {
            public BackClickClosure(Object[] b) {
                super(b);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                BackClickListener.onClickBody((BackClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }

    /**
     * Same routing as EmptyImageClickListener, ending in Callback.reload for taps on the failure
     * icon.
     */
    static class FailedIconClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint;
        final LoadingUI loadingUI;

        FailedIconClickListener(LoadingUI loadingUI) {
            this.loadingUI = loadingUI;
        }

        private static void preClinit() {
            Factory factory = new Factory("LoadingUI.java", FailedIconClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.LoadingUI$3", "android.view.View", "v", "", "void"), 166);
        }

        static final void onClickBody(FailedIconClickListener listener, View view, JoinPoint joinPoint) {
            listener.loadingUI.callback.reload();
        }

        @Override
        public void onClick(View view) {
            try {
                // The state order this, view, join point must match the indexes read in
                // FailedIconClickClosure.run.
                Object[] objectArray = new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)};
                AspectUtils.aspectOf().OnClickListener(new FailedIconClickClosure(objectArray).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows a checked throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            FailedIconClickListener.preClinit();
        }

        public static class FailedIconClickClosure extends AroundClosure {
            public FailedIconClickClosure(Object[] b) {
                super(b);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                FailedIconClickListener.onClickBody((FailedIconClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }

    /**
     * Same routing as EmptyImageClickListener, ending in Callback.reload for taps on the refresh
     * button.
     */
    static class RefreshClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint;
        final LoadingUI loadingUI;

        RefreshClickListener(LoadingUI loadingUI) {
            this.loadingUI = loadingUI;
        }

        private static void preClinit() {
            Factory factory = new Factory("LoadingUI.java", RefreshClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.LoadingUI$4", "android.view.View", "view", "", "void"), 192);
        }

        static final void onClickBody(RefreshClickListener listener, View view, JoinPoint joinPoint) {
            listener.loadingUI.callback.reload();
        }

        @Override
        public void onClick(View view) {
            try {
                // The state order this, view, join point must match the indexes read in
                // RefreshClickClosure.run.
                Object[] objectArray = new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)};
                AspectUtils.aspectOf().OnClickListener(new RefreshClickClosure(objectArray).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows a checked throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            RefreshClickListener.preClinit();
        }

        public static class RefreshClickClosure extends AroundClosure {
            public RefreshClickClosure(Object[] b) {
                super(b);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                RefreshClickListener.onClickBody((RefreshClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }
}
