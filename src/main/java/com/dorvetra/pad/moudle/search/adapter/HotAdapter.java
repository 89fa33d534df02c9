/*
 * Binds hot search words to rows of the adapter_search_hot layout, showing each name and
 * registering the row's click view so taps reach the adapter's child-click listener.
 */
package com.dorvetra.pad.moudle.search.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvetra.pad.moudle.search.bean.HotWord;
import com.dorvetra.xingbookpad.R;

import java.util.List;

public class HotAdapter extends BaseQuickAdapter<HotWord, BaseViewHolder> {

    public HotAdapter(List<HotWord> data) {
        super(R.layout.adapter_search_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWord item) {
        TextView textView = helper.getView(R.id.item_name);
        textView.setText(item.getName());
        helper.addOnClickListener(R.id.item_click_view);
    }
}
