/*
 * Fills rows of a caller-chosen layout with a resource's picture, title and VIP badge, and
 * registers two child views for the adapter's child-click callback. ViewHolder looks up the three
 * views once per row, so convert can reuse them for every item bound to that row.
 */
package com.dorvetra.pad.moudle.series;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.xingbookpad.R;

import java.util.List;

public class SeriesAdapter extends BaseQuickAdapter<ResourceDetailBean, SeriesAdapter.ViewHolder> {
    public SeriesAdapter(int layoutResId, @Nullable List<ResourceDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, ResourceDetailBean item) {

        // Both the click area and the picture report taps through OnItemChildClickListener with
        // the row's position.
        helper.addOnClickListener(R.id.item_click_view)
                .addOnClickListener(R.id.item_picture);

        ImageUtils.display(item.getPicture(), helper.pictureImageView,
                null);
        helper.nameTextView.setText(item.getTitle());
        // Both branches set the badge's visibility because rows are reused, and a badge left
        // visible by an earlier item would otherwise stay.
        if (item.isPayVip()) {
            helper.vipImageView.setVisibility(View.VISIBLE);
        } else
            helper.vipImageView.setVisibility(View.GONE);

    }

    class ViewHolder extends BaseViewHolder{
        TextView nameTextView;
        TouchDraweeView pictureImageView;
        ImageView vipImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when an id is absent, so the row layout must contain
            // item_title, item_picture and item_vip.
            nameTextView=itemView.findViewById(R.id.item_title);
            pictureImageView=itemView.findViewById(R.id.item_picture);
            vipImageView=itemView.findViewById(R.id.item_vip);
        }
    }

}
