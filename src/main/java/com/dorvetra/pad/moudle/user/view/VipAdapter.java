/*
 * Fills each adapter_vip row from a Vip. The price is stored in hundredths and shown to two
 * decimals with an enlarged whole part. A day count above 9999 shows the permanent card on the
 * fourth background; any other card takes one of the first three backgrounds in turn, chosen by
 * the item's position in vips.
 */
package com.dorvetra.pad.moudle.user.view;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvetra.pad.moudle.user.model.Vip;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.xingbookpad.R;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<Vip, VipAdapter.ViewHolder> {

    private List<Vip> vips;
    /**
     * Indexes 0 to 2 rotate over ordinary cards; index 3 is used only for permanent cards.
     */
    private int[] ids = new int[]{R.drawable.vip_item_1,R.drawable.vip_item_2,R.drawable.vip_item_3,R.drawable.vip_item_4};

    public VipAdapter(List<Vip> data) {
        super(R.layout.adapter_vip, data);
        vips = data;
    }

    @Override
    public void setNewData(@Nullable List<Vip> data) {
        // vips must track the displayed list, or indexOf in convert would look up the wrong list.
        vips = data;
        super.setNewData(data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final ViewHolder helper, Vip Vip) {
        helper.addOnClickListener(R.id.rl_adapter);
        RelativeLayout layout = helper.getView(R.id.rl_adapter);
        if(StringUtil.isNullOrEmpty(Vip.tag)){
            helper.tagTextView.setVisibility(View.GONE);
        }else{
            helper.tagTextView.setVisibility(View.VISIBLE);
            helper.tagTextView.setText(Vip.tag);
        }
        String price = getPriceEx(Vip.price);
        SpannableString string = new SpannableString("￥"+price);
        // For price 1990, getPriceEx gives "19.90"; end index 5-2=3 enlarges characters 1 and 2,
        // "19", the whole part only.
        string.setSpan(new RelativeSizeSpan(1.7f), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.priceTextView.setText(string);
        // day must be a decimal integer string; parseInt throws otherwise.
        if(Integer.parseInt(Vip.day) > 9999){
            layout.setBackgroundResource(ids[3]);
            helper.dayTextView.setText("永久\n会员");
            helper.briefView.setText("终生使用");
        }else{
            // indexOf uses equals, so equal items share the first match's background; positions 0,
            // 1, 2, 3 map to backgrounds 0, 1, 2, 0.
            int pos = vips.indexOf(Vip);
            layout.setBackgroundResource(ids[pos%3]);
            SpannableString dayString = new SpannableString(Vip.day+"天");
            // For day "30" the text is "30天"; the span shrinks only the final character.
            dayString.setSpan(new RelativeSizeSpan(0.6f), Vip.day.length(), Vip.day.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.dayTextView.setText(dayString);
            helper.briefView.setText(Vip.vBrief);
        }
    }

    class ViewHolder extends BaseViewHolder {
        TextView dayTextView;
        TextView briefView;
        TextView tagTextView;
        TextView priceTextView;

        public ViewHolder(View view) {
            super(view);
            dayTextView = (TextView) view.findViewById(R.id.tv_day);
            priceTextView = (TextView) view.findViewById(R.id.tv_price);
            briefView = (TextView) view.findViewById(R.id.tv_brief);
            tagTextView = (TextView) view.findViewById(R.id.tv_tag);
        }
    }

    @SuppressLint("DefaultLocale")
    private String getPriceEx(int price){
        float prc = 1.0f * price / 100;
        return String.format("%.2f",prc);
    }
}
