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

/**
 * Delegate adapter for a single banner image. It always shows one item, built from the first
 * element of datas.
 */
public class BannerAdapter<T extends Flexible> extends DelegateAdapter.Adapter<BannerAdapter.ViewHolder> {
    private SingleLayoutHelper singleLayoutHelper;
    private List<T> datas;
    /**
     * Passed to the item-click listener as the component name.
     */
    String typeName="Banner";
    OnFlexibleItemClickListener flexibleItemClickListener;
    /**
     * Position of this component among the page's components. The owner sets it after
     * construction; it stays 0 until then.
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
        // With an empty list nothing is bound: no image is requested and no click listener is set.
        if (datas.size()>0) {
            final T t = datas.get(0);

            // The requested size is 255 x 375 dp converted to pixels. Fit-centre scaling keeps the
            // picture's aspect ratio inside that box.
            int width = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 255);
            int height = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 375);
            LoadOption loadOption = new LoadOption ();
            loadOption.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            loadOption.setWidth(width);
            loadOption.setHeight(height);
            ImageUtils.display(t.getPicture(), holder.viewPager,loadOption);

            // A new listener is made on each bind and captures the current first item, so a click
            // reports that item with item index 0.
            holder.viewPager.setOnClickListener(new BannerAdapter$1(this, t));
        }
    }

    @Override
    public int getItemCount() {
        // Always 1, even when datas is empty.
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
}
