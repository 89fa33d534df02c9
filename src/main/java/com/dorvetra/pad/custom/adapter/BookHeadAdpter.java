/*
 * Supplies a one-row header section for a vlayout DelegateAdapter holding six buttons, and passes
 * each button click to an OnHeadItemClick callback. onBindViewHolder attaches one shared
 * HeadItemClickListener to all six views. A click goes to the AspectUtils advice by way of a
 * closure. When the closure runs, onClickBody hands the clicked view to the callback, which tells
 * the buttons apart by that view. ViewHolder_ViewBinding fills the holder's six view fields by
 * resource id and clears them again.
 */
package com.dorvetra.pad.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookHeadAdpter<T> extends DelegateAdapter.Adapter<BookHeadAdpter.ViewHolder> {
    /**
     * May be null; clicks are then dropped in onClickBody rather than failing.
     */
    OnHeadItemClick onHeadItemClick;
    private SingleLayoutHelper singleLayoutHelper;

    public BookHeadAdpter(SingleLayoutHelper singleLayoutHelper, OnHeadItemClick onHeadItemClick) {
        this.singleLayoutHelper = singleLayoutHelper;
        this.onHeadItemClick = onHeadItemClick;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return singleLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One instance serves all six views since it holds no per-button state; the callback
        // receives the clicked view to tell them apart.
        View.OnClickListener onClickListener=new HeadItemClickListener(this);
        holder.qibRank.setOnClickListener(onClickListener);
        holder.qibBook.setOnClickListener(onClickListener);
        holder.qibVideo.setOnClickListener(onClickListener);
        holder.qibHistory.setOnClickListener(onClickListener);
        holder.qibCollect.setOnClickListener(onClickListener);
        holder.qibDownload.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // Always one row; the header takes no data of its own.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qib_rank)
        RelativeLayout qibRank;
        @BindView(R.id.qib_book)
        RelativeLayout qibBook;
        @BindView(R.id.qib_video)
        RelativeLayout qibVideo;
        @BindView(R.id.qib_collect)
        QMUIAlphaImageButton qibCollect;
        @BindView(R.id.qib_download)
        QMUIAlphaImageButton qibDownload;
        @BindView(R.id.qib_history)
        QMUIAlphaImageButton qibHistory;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the six @BindView fields from itemView; a missing view or one of the wrong
            // type fails here, when the row is created, rather than at the first click.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnHeadItemClick {
        /**
         * v is the exact view that was clicked, so its id identifies the button.
         */
        void onHeadItemClick(View v);
    }

    static class HeadItemClickListener implements View.OnClickListener {
        final BookHeadAdpter adapter;

        HeadItemClickListener(BookHeadAdpter adapter) {
            this.adapter = adapter;
        }

        static final void onClickBody(final HeadItemClickListener self, View v, final JoinPoint joinPoint) {
            if (self.adapter.onHeadItemClick != null) {
                self.adapter.onHeadItemClick.onHeadItemClick(v);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // The clicked view becomes the join point's only argument; the closure state then
                // keeps listener, view and join point in the order run unpacks them.
                JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
                AspectUtils.aspectOf().OnClickListener(new HeadItemClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable unchecked, as the around advice may declare Throwable.
        private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
            // The unchecked cast lets the original throwable pass out of onClick unwrapped and
            // without a throws clause.
            throw (E) thrown;
        }

        private static void preClinit() {
            Factory factory = new Factory("BookHeadAdpter.java", HeadItemClickListener.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.adapter.BookHeadAdpter$1", "android.view.View", "v", "", "void"), 52);
        }

        /**
         * Must stay above the static block: initializers run in textual order, so this null is set
         * first and preClinit then overwrites it.
         */
        private static JoinPoint.StaticPart joinPoint = null;

        static {
            preClinit();
        }

        public static class HeadItemClickClosure extends AroundClosure { 
        	public HeadItemClickClosure(Object[] args) {
        		super(args);
        	}

        	public Object run(Object[] args) {
        		// The args parameter is ignored; the call uses the state stored when the closure
        		// was built.
        		Object[] state = this.state;
        		HeadItemClickListener.onClickBody((HeadItemClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        		return null;
        	}
        }
    }

    /**
     * Binds one ViewHolder: the constructor looks up each view in source, and unbind clears them;
     * an instance can be unbound only once.
     */
    public static class ViewHolder_ViewBinding implements Unbinder {
      private BookHeadAdpter.ViewHolder target;

      @UiThread
      public ViewHolder_ViewBinding(BookHeadAdpter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source and the view to be of the given class;
        // the quoted text names the field in the error thrown otherwise.
        target.qibRank = Utils.findRequiredViewAsType(source, R.id.qib_rank, "field 'qibRank'", RelativeLayout.class);
        target.qibBook = Utils.findRequiredViewAsType(source, R.id.qib_book, "field 'qibBook'", RelativeLayout.class);
        target.qibVideo = Utils.findRequiredViewAsType(source, R.id.qib_video, "field 'qibVideo'", RelativeLayout.class);
        target.qibCollect = Utils.findRequiredViewAsType(source, R.id.qib_collect, "field 'qibCollect'", QMUIAlphaImageButton.class);
        target.qibDownload = Utils.findRequiredViewAsType(source, R.id.qib_download, "field 'qibDownload'", QMUIAlphaImageButton.class);
        target.qibHistory = Utils.findRequiredViewAsType(source, R.id.qib_history, "field 'qibHistory'", QMUIAlphaImageButton.class);
      }

      @Override
      @CallSuper
      public void unbind() {
        BookHeadAdpter.ViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.qibRank = null;
        target.qibBook = null;
        target.qibVideo = null;
        target.qibCollect = null;
        target.qibDownload = null;
        target.qibHistory = null;
      }
    }
}
