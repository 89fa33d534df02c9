/*
 * Binds Resource items into two row layouts chosen by item type: type 1 uses the book layout with
 * a title, type 2 the album layout without one. Every row loads its picture as a 240 dp square and
 * shows a VIP badge for pay-VIP items. It registers the picture as a child click target, so the
 * adapter's item-child click listener receives taps.
 */
package com.dorvetra.pad.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.fresco.LoadOption;
import com.dorvetra.xingbookpad.R;

import java.util.List;

public class BookL2Adapter<T extends Resource> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    private BaseQuickAdapter.OnItemChildClickListener listener;

    public BookL2Adapter(List<T> data) {
        super(data);
        addItemType(1, R.layout.home_adpter_book);
        addItemType(2, R.layout.home_adapter_album);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.addOnClickListener(R.id.item_picture);
        switch (item.getItemType()) {
            case 1:
                TextView nameText = helper.getView(R.id.item_title);
                nameText.setText(item.getTitle());
                break;
        }

        TouchDraweeView draweeView = helper.getView(R.id.item_picture);
        final int size = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 240);
        ImageUtils.display(item.getPicture(), draweeView, new LoadOption(size, size));
        ImageView imageView = helper.getView(R.id.item_vip);
        if (item.isPayVip()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches because recycled holders keep the previous item's
            // state.
            imageView.setVisibility(View.GONE);
        }
    }
}
