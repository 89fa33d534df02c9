/*
 * Supplies a one-row section for a vlayout DelegateAdapter that shows the picture of the first
 * item in its list and reports clicks on it. onBindViewHolder loads that picture at 255 by 375 dp
 * with fit-center scaling and attaches a BannerClickListener bound to the item. A click builds an
 * AspectJ join point and hands a closure to the AspectUtils advice. If the closure runs,
 * onClickBody calls the adapter's OnFlexibleItemClickListener with the item, the name "Banner",
 * the component index and item index 0.
 */
package com.dorvetra.pad.custom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.drawable.ScalingUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.OnFlexibleItemClickListener;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.fresco.LoadOption;
import com.dorvetra.xingbookpad.R;

import java.util.List;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class BannerAdapter<T extends Flexible> extends DelegateAdapter.Adapter<BannerAdapter.ViewHolder> {
    private SingleLayoutHelper singleLayoutHelper;
    private List<T> datas;
    /**
     * Sent as the component name with each click, so the listener can tell this section from
     * others.
     */
    String typeName="Banner";
    OnFlexibleItemClickListener flexibleItemClickListener;
    /**
     * Stays 0 until setComponentIndex is called; FlexAdapter sets it to the section's position in
     * its series list.
     */
    int componentIndex = 0;
    public BannerAdapter(Context context, List<T> datas,
                         SingleLayoutHelper singleLayoutHelper,
                         OnFlexibleItemClickListener onFlexibleItemClickListener) {
        this.singleLayoutHelper = singleLayoutHelper;
        this.datas = datas;
        this.flexibleItemClickListener = onFlexibleItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return singleLayoutHelper;
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_banner, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list the inflated row stays blank and gets no click listener, yet
        // getItemCount still reports one row.
        if (datas.size()>0) {
            final T t = datas.get(0);

            // Converted from dp to pixels with the application context; at a density of 2.0, 255
            // dp becomes 510 px and 375 dp becomes 750 px.
            int width = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 255);
            int height = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 375);
            LoadOption loadOption = new LoadOption ();
            loadOption.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            loadOption.setWidth(width);
            loadOption.setHeight(height);
            ImageUtils.display(t.getPicture(), holder.viewPager,loadOption);

            // A new listener replaces the old one on each bind, so a recycled row always reports
            // the item it currently shows.
            holder.viewPager.setOnClickListener(new BannerClickListener(this, t));
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one row whatever the list holds; only its first element is ever shown.
        return 1;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TouchDraweeView viewPager;


        ViewHolder(View itemView) {
            super(itemView);
            viewPager = (TouchDraweeView) itemView.findViewById(R.id.sdv);
        }
    }

    public OnFlexibleItemClickListener getFlexibleItemClickListener() {
        return flexibleItemClickListener;
    }

    public void setFlexibleItemClickListener(OnFlexibleItemClickListener flexibleItemClickListener) {
        this.flexibleItemClickListener = flexibleItemClickListener;
    }

    public void setComponentIndex(int componentIndex) {
        this.componentIndex = componentIndex;
    }

    static class BannerClickListener implements View.OnClickListener {
        final BannerAdapter adapter;
        private final Flexible flexible;

        BannerClickListener(BannerAdapter adapter, Flexible t) {
            this.adapter = adapter;
            flexible = t;
        }

        static final void onClickBody(final BannerClickListener self, View v, final JoinPoint joinPoint) {
            // The listener, name and index are read from the adapter at click time, so a later
            // setFlexibleItemClickListener or setComponentIndex also applies to rows already
            // bound.
            self.adapter.flexibleItemClickListener.OnFlexibleItemClick(self.flexible, self.adapter.typeName, self.adapter.componentIndex, 0);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
                // The closure's state holds the listener, the view and the join point in that
                // order; run unpacks them by the same positions, so both places must change
                // together.
                AspectUtils.aspectOf().OnClickListener(new BannerClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable unchecked, as the around advice may declare Throwable.
        private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
            // E is inferred as RuntimeException at the call site, so onClick needs no throws
            // clause and the original throwable reaches the caller unwrapped.
            throw (E) thrown;
        }

        private static void preClinit() {
            Factory factory = new Factory("BannerAdapter.java", BannerClickListener.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.adapter.BannerAdapter$1", "android.view.View", "v", "", "void"), 91);
        }

        /**
         * Its place above the static block matters: static initializers run in textual order, so
         * this null is assigned first and preClinit then replaces it; moving the block above this
         * line would leave joinPoint null.
         */
        private static JoinPoint.StaticPart joinPoint = null;

        static {
            preClinit();
        }

        public static class BannerClickClosure extends AroundClosure { 
        	public BannerClickClosure(Object[] args) {
        		super(args);
        	}

        	/**
        	 * The args parameter is ignored; the call uses the state captured at construction,
        	 * cast back by index.
        	 */
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		BannerClickListener.onClickBody((BannerClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        		return null;
        	}
        }
    }
}
