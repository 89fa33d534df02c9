/*
 * Binds a list of resources to item views and tracks which one is currently playing. convert shows
 * a playing badge on the item equal to the current one and a VIP badge on pay items, and it sizes
 * each tile 160x120 dp for videos and 120x120 dp otherwise. setCurrentIndex moves the highlight by
 * redrawing the old and new rows and scrolling the given RecyclerView. getPre and getNext compute
 * wrap-around neighbours, so callers can step through the list in either direction.
 */
package com.dorvetra.pad.moudle.video.adapter;

import android.support.v7.widget.RecyclerView;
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
import com.dorvetra.xingbookpad.R;

import java.util.List;

public class PlayerListAdapter extends BaseQuickAdapter<ResourceDetailBean, PlayerListAdapter.ViewHodle> {
    /**
     * Starts at 0, so the first item is drawn as playing before any call to setCurrentIndex. A
     * negative value makes getCurrentItem return null, which leaves every row without the playing
     * badge.
     */
    private int currentIndex = 0;

    public PlayerListAdapter(List<ResourceDetailBean> detailBeanList) {
        super(R.layout.adapter_player_item, detailBeanList);
    }

    @Override
    protected void convert(final ViewHodle helper, final ResourceDetailBean item) {
        // Clicks on the picture go to the adapter's child-click listener, not to its row-click
        // listener.
        helper.addOnClickListener(R.id.item_picture);
        // Matching uses equals, not position, so if two list entries are equal, both rows show the
        // playing badge.
        if (item.equals(getCurrentItem())) {
            helper.playingView.setVisibility(View.VISIBLE);
        } else {
            helper.playingView.setVisibility(View.GONE);
        }
        if (item.isPayVip()) {
            helper.vipImageView.setVisibility(View.VISIBLE);
        } else {
            helper.vipImageView.setVisibility(View.GONE);
        }
        // The check ignores case, so "video" or "Video" also get the wider tile. A null type falls
        // through to the square tile.
        if ("VIDEO".equalsIgnoreCase(item.getResType())) {
            helper.layout.setLayoutParams(new LinearLayout.LayoutParams(
                    QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 160),
                    QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 120)));
        } else {
            helper.layout.setLayoutParams(new LinearLayout.LayoutParams(
                    QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 120),
                    QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 120)));
        }
        helper.nameTextView.setText(item.getTitle());
        ImageUtils.display(item.getCover(), helper.pictureView, null);


    }


    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The old row is refreshed before the index changes, so its next bind clears the playing
     * badge. The new row is refreshed only when recyclerView is non-null; with null, the index
     * changes but the new row gets its badge only when it is next bound.
     */
    public void setCurrentIndex(int currentIndex, RecyclerView recyclerView) {
        notifyItemChanged(this.currentIndex);
        this.currentIndex = currentIndex;
        if (recyclerView != null) {
            recyclerView.requestFocus();
            recyclerView.scrollToPosition(currentIndex);
            recyclerView.getLayoutManager().scrollToPosition(currentIndex);
            notifyItemChanged(currentIndex);
        }
    }

    /**
     * Wraps to the last position when at the start. For example, with 5 items and currentIndex 0,
     * index is -1, which is below 0, so it returns 5 - 1 = 4.
     */
    public int getPre() {
        int index = currentIndex - 1;
        if (index < 0) {
            index = getItemCount() - 1;
        }
        return index;
    }

    /**
     * Wraps to 0 past the end. For example, with 5 items and currentIndex 4, index is 5, and 5 >=
     * 5 gives 0.
     */
    public int getNext() {
        int index = currentIndex + 1;
        if (index >= getItemCount()) {
            index = 0;
        }
        return index;
    }

    /**
     * Returns null only for a negative index; any other value is passed straight to getItem.
     */
    public ResourceDetailBean getCurrentItem() {
        if (currentIndex < 0) {
            return null;
        }
        return getItem(currentIndex);
    }


    /**
     * Looks up the row's child views once per holder, so convert reads the fields directly on
     * every bind.
     */
    class ViewHodle extends BaseViewHolder {
        RelativeLayout layout;
        private TextView nameTextView;
        private TouchDraweeView pictureView;
        ImageView vipImageView;
        RelativeLayout playingView;

        public ViewHodle(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.rl_item);
            nameTextView = (TextView) view.findViewById(R.id.btv_name);
            pictureView = (TouchDraweeView) view.findViewById(R.id.item_picture);
            vipImageView = (ImageView) itemView.findViewById(R.id.item_vip);
            playingView = (RelativeLayout) itemView.findViewById(R.id.rl_playing);
        }
    }

}
