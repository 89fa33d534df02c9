/*
 * Binds each purchased ResourceDetailBean to an order card with its title, formatted purchase
 * time, brief and cover image. The custom ViewHolder finds the four views once per card. convert
 * fills them and registers two clickable children whose taps go to the adapter's child click
 * listener.
 */
package com.dorvetra.pad.moudle.myorder;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.xingbookpad.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<ResourceDetailBean, OrderAdapter.ViewHolder> {


    public OrderAdapter(int layoutResId, @Nullable List<ResourceDetailBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void convert(ViewHolder helper, ResourceDetailBean item) {
        // Both ids report child clicks, and the listener in OrderActivity handles them the same
        // way.
        helper.addOnClickListener(R.id.item_click_view);
        helper.addOnClickListener(R.id.relativeLayout);
        helper.nameTextView.setText(item.getTitle());
        // The non-Latin characters are copied literally, because only A to Z and a to z are
        // pattern letters; a new formatter is built on every bind.
        SimpleDateFormat sdf = new SimpleDateFormat("购买时间：yyyy年MM月dd日  HH:mm");
        helper.timeTextView.setText(sdf.format(item.getCreateTime()));
        helper.briefTextView.setText(item.getBrief());
        ImageUtils.display(item.getCover(), helper.pictureImageView, null);
    }

    /**
     * The four view lookups run once per card instead of on every convert.
     */
    class ViewHolder extends BaseViewHolder {

        TextView nameTextView;
        TextView timeTextView;
        TextView briefTextView;
        TouchDraweeView pictureImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.nameTextView = (TextView) itemView.findViewById(R.id.item_name);
            this.timeTextView = (TextView) itemView.findViewById(R.id.item_time);
            this.briefTextView = (TextView) itemView.findViewById(R.id.item_brief);
            this.pictureImageView = (TouchDraweeView) itemView.findViewById(R.id.item_picture);
        }
    }
}
