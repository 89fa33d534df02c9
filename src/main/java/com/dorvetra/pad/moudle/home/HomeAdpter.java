/*
 * Adapter for the home list that maps each of three item types (book, album, empty) to its own
 * layout. When a row is bound, book and album rows register their item_click_view for the
 * adapter's child-click callback, and empty rows get no click handling.
 */
package com.dorvetra.pad.moudle.home;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvetra.pad.moudle.home.bean.ResourceBean;
import com.dorvetra.xingbookpad.R;

import java.util.List;

public class HomeAdpter extends BaseMultiItemQuickAdapter<ResourceBean,BaseViewHolder> {

    /**
     * These values must match the item types that the ResourceBean items report.
     */
    public static final int ITEM_TYPE_BOOK = 1;
    public static final int ITEM_TYPE_ALBUM = 2;
    public static final int ITEM_TYPE_NULL = 3;
    /**
     * Each addItemType pairs a type with the layout inflated for rows of that type.
     */
    public HomeAdpter(List<ResourceBean> data) {
        super(data);
        addItemType(ITEM_TYPE_BOOK, R.layout.home_adpter_book);
        addItemType(ITEM_TYPE_ALBUM, R.layout.home_adapter_album);
        addItemType(ITEM_TYPE_NULL,R.layout.home_adapter_null);
    }
    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        // Switches on the row's view type, not on fields of the item, so two rows of the same type
        // are wired the same way.
        switch (helper.getItemViewType()){
            case ITEM_TYPE_ALBUM:
                helper.addOnClickListener(R.id.item_click_view);
                break;
            case ITEM_TYPE_BOOK:
                helper.addOnClickListener(R.id.item_click_view);
                break;
            // ITEM_TYPE_NULL and any other type fall through with no click listener.
            default:
                break;
        }
    }

    private void setMargins(View v,int left, int top, int right, int bottom) {
        // Applies the margins only when the view's layout params support margins; otherwise the
        // call changes nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }
}
