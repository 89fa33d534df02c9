/*
 * Shows stored search history entries with the same row layout and view ids as the hot-word list,
 * putting each entry's words in item_name.
 */
package com.dorvetra.pad.moudle.search.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvetra.pad.moudle.search.db.SearchWords;
import com.dorvetra.xingbookpad.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchWords, BaseViewHolder> {

    public SearchHistoryAdapter(List<SearchWords> data) {
        super(R.layout.adapter_search_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchWords item) {
        TextView textView = helper.getView(R.id.item_name);
        textView.setText(item.getWords());
        // Taps on this view go to the child-click listener along with the row position, not to the
        // item click listener.
        helper.addOnClickListener(R.id.item_click_view);
    }
}
