/*
 * Binds each HistoryBean to a row inflated from adapter_history. A row shows a day heading only
 * when it starts its group, plus a type label, an HH:mm time, the title, the cover and a VIP
 * badge. The activity fills the adapter through setNewData and handles the child clicks registered
 * in convert. ViewHolder looks each row's views up once, so convert only changes their content and
 * visibility.
 */
package com.dorvetra.pad.moudle.history;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.xingbookpad.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryBean, HistoryAdapter.ViewHolder> {

    public HistoryAdapter(@Nullable List<HistoryBean> data) {
        super(R.layout.adapter_history, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder helper, HistoryBean item) {

        // These ids are what make HistoryActivity's OnItemChildClickListener fire; a tap elsewhere
        // in the row is not delivered there.
        helper.addOnClickListener(R.id.ll_item);
        helper.addOnClickListener(R.id.riv_cover);

        // Rows are reused, so visibility is set on both branches; otherwise a recycled row could
        // keep another row's heading.
        if (item.isStart()) {
            helper.dataTextView.setVisibility(View.VISIBLE);
            helper.dataTextView.setText(item.getData());
        } else {
            helper.dataTextView.setVisibility(View.GONE);
        }

        // Card width in dp: 260 for VIDEO, 200 otherwise, converted to pixels further down.
        int width = 200;
        // The match ignores case; any other resType, including null, is labelled as a picture
        // book.
        if ("AUDIO".equalsIgnoreCase(item.getBean().getResType())) {
            helper.typeTextView.setText("类型：音频");
        } else if ("VIDEO".equalsIgnoreCase(item.getBean().getResType())) {
            helper.typeTextView.setText("类型：视频");
            width = 260;
        } else {
            helper.typeTextView.setText("类型：绘本");
        }

        SimpleDateFormat foo = new SimpleDateFormat("HH:mm");
        // Shows only the hour and minute in the default time zone, since the day is given by the
        // group heading.
        String time = foo.format(item.getBean().getDate());

        helper.timeTextView.setText(time + "");
        helper.nameTextView.setText(item.getBean().getTitle());
        ViewGroup.LayoutParams params = helper.contentLinearLayout.getLayoutParams();
        params.width = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), width);
        helper.contentLinearLayout.setLayoutParams(params);
        ImageUtils.display(item.getBean().getCover(), helper.picture, null);
        // Set on both branches for the same reason as the heading: reused rows must not keep a
        // badge.
        if (item.getBean().isPayVip()) {
            helper.vipImageView.setVisibility(View.VISIBLE);
        } else {
            helper.vipImageView.setVisibility(View.GONE);
        }
    }


    class ViewHolder extends BaseViewHolder {

        RelativeLayout contentLinearLayout;
        TextView nameTextView;
        TextView typeTextView;
        TextView timeTextView;
        ImageView vipImageView;
        TouchDraweeView picture;
        TextView dataTextView;
        View lineView;

        public ViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.tv_name);
            contentLinearLayout = view.findViewById(R.id.rl_connent);
            vipImageView = view.findViewById(R.id.iv_vip);
            picture = view.findViewById(R.id.riv_cover);
            dataTextView = view.findViewById(R.id.tv_data);
            lineView = view.findViewById(R.id.view_line);
            timeTextView = view.findViewById(R.id.tv_time);
            typeTextView = view.findViewById(R.id.tv_type);
        }
    }

}
