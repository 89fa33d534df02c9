/*
 * Binds each ResourceDetailBean to one row of the collect list: title, a type label marked for
 * series, a content box sized by type, a VIP badge and a cover image. ViewHolder looks up the
 * row's views once per inflated row, and convert fills them again on every bind. convert also
 * reports taps on the cover and delete button as child clicks.
 */
package com.dorvetra.pad.moudle.collect;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.fresco.LoadOption;
import com.dorvetra.xingbookpad.R;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<ResourceDetailBean, CollectAdapter.ViewHolder> {


    /**
     * The list is passed on unchanged, and every row is inflated from adapter_collect.
     */
    public CollectAdapter(@Nullable List<ResourceDetailBean> data) {
        super(R.layout.adapter_collect, data);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder helper, ResourceDetailBean item) {
        // Registered on every bind so the adapter's child-click listener gets taps on the cover
        // and delete button along with the row position.
        helper.addOnClickListener(R.id.riv_cover);
        helper.addOnClickListener(R.id.qib_delete);
        helper.nameTextView.setText(item.getTitle());
        // Sizes are in dp and converted with the device density; at density 2, 180 becomes about
        // 360 px and 260 about 520 px.
        int width = 180;
        int height = 260;
        int width2 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), width);
        int height2 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), height);
        // The literal is the receiver, so a null type skips both checks and falls into the last
        // branch instead of throwing.
        if ("AUDIO".equalsIgnoreCase(item.getResType()) ) {
            helper.typeTextView.setText("类型：音频" + (item.isSeriesFlag()?"(专辑)":""));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width2, width2);
            helper.contentRl.setLayoutParams(params);
        } else if ("VIDEO".equalsIgnoreCase(item.getResType()) ) {
            helper.typeTextView.setText("类型：视频" + (item.isSeriesFlag()?"(专辑)":""));
            // LayoutParams take width then height, so video boxes are 260 dp wide by 180 dp tall,
            // while audio and non-series items stay 180 dp square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height2, width2);
            helper.contentRl.setLayoutParams(params);
        } else {
            helper.typeTextView.setText("类型：绘本" + (item.isSeriesFlag()?"(专辑)":""));
            if (item.isSeriesFlag()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height2, width2);
                helper.contentRl.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width2, width2);
                helper.contentRl.setLayoutParams(params);
            }
        }
        // Both branches set visibility because a recycled row keeps the badge state of the item it
        // showed before.
        if(item.isPayVip()){
            helper.vipImageView.setVisibility(View.VISIBLE);
        }else {
            helper.vipImageView.setVisibility(View.GONE);
        }
        // Every type loads its cover with the same option, built from height2 for both arguments,
        // whatever box size was chosen above.
        ImageUtils.display(item.getPicture(), helper.coverImageView, new LoadOption(height2, height2));
    }

    class ViewHolder extends BaseViewHolder {
        TouchDraweeView coverImageView;
        TextView nameTextView;
        TextView typeTextView;
        RelativeLayout contentRl;
        ImageView vipImageView;


        public ViewHolder(View view) {
            super(view);

            // Looked up once here and reused by convert on each bind, so the ids must exist in
            // adapter_collect.
            contentRl = view.findViewById(R.id.rl_connent);
            coverImageView = view.findViewById(R.id.riv_cover);
            nameTextView = view.findViewById(R.id.btv_name);
            typeTextView = view.findViewById(R.id.btv_type);
            vipImageView = view.findViewById(R.id.iv_vip);
        }
    }
}
