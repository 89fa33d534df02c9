/*
 * Feeds a vlayout DelegateAdapter section with book or album cells drawn from a list of Flexible
 * items, laid out by the StaggeredGridLayoutHelper passed in. The cell type depends on typeName,
 * not on the item: five type names give album cells, any other gives book cells, and positions
 * past the list give empty placeholder cells. onBindViewHolder fills the cover, title and VIP
 * badge and stores the position as a string tag on the cover view. BookClickListener or
 * AlbumClickListener parse that tag on tap to report the item through flexibleItemClickListener.
 */
package com.dorvetra.pad.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.OnFlexibleItemClickListener;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

public class ResourceAdapter<T extends Flexible> extends DelegateAdapter.Adapter<ResourceAdapter.ViewHolder> {
    public static final int ITEM_TYPE_BOOK = 1;
    public static final int ITEM_TYPE_ALBUM = 2;
    public static final int ITEM_TYPE_NULL = 3;
    private StaggeredGridLayoutHelper staggeredGridLayoutHelper;
    /**
     * ts, typeName, flexibleItemClickListener and componentIndex are package-private because the
     * click listeners read them directly when a cell is tapped.
     */
    List<T> ts = new LinkedList<>();
    String typeName;
    OnFlexibleItemClickListener flexibleItemClickListener;
    int componentIndex = 0;

    @Override
    public int getItemViewType(int position) {
        // The placeholder check comes first so the two extra positions from getItemCount never
        // reach ts; with 4 items, positions 4 and 5 return ITEM_TYPE_NULL.
        if (position >= ts.size()) {
            return ITEM_TYPE_NULL;
        }
        // typeName must be non-null here; the match ignores case, so "storytwo" also yields album
        // cells.
        if (typeName.equalsIgnoreCase("SpecialTopic") || typeName.equalsIgnoreCase("SeriesFour") || typeName.equalsIgnoreCase("StoryTwo") || typeName.equalsIgnoreCase("StoryFour") || typeName.equalsIgnoreCase("SeriesBatchImport")) {
            return ITEM_TYPE_ALBUM;
        }
        return ITEM_TYPE_BOOK;
    }

    ResourceAdapter(String type, List<T> tList, StaggeredGridLayoutHelper
            staggeredGridLayoutHelper, OnFlexibleItemClickListener flexibleItemClickListener, int componentIndex) {
        this.staggeredGridLayoutHelper = staggeredGridLayoutHelper;
        // Keeps the caller's list itself rather than a copy, so later edits to it change what this
        // adapter reports.
        ts = tList;
        this.typeName = type;
        this.componentIndex = componentIndex;
        this.flexibleItemClickListener = flexibleItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return staggeredGridLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ITEM_TYPE_BOOK:
                view = (LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.home_adpter_book, parent, false));
                break;
            case ITEM_TYPE_ALBUM:
                view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_album, parent, false));
                break;
            case ITEM_TYPE_NULL:
                view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_null, parent, false));
                break;
            // Unknown view types fall back to the book layout.
            default:
                view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adpter_book, parent, false));
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_BOOK) {  //图书
            T t = ts.get(position);
            ImageUtils.display(t.getPicture(), holder.qmuiRadiusImageView);
            holder.nameTextView.setText(t.getTitle());
            // The tag is stored as a String because the click listeners cast the tag to String
            // before parsing it.
            holder.qmuiRadiusImageView.setTag(String.valueOf(position));
            // A new listener is attached on every bind, replacing the one left from the view's
            // previous position.
            holder.qmuiRadiusImageView.setOnClickListener(new BookClickListener(this));
            // The VIP badge is hidden for free items and shown otherwise; both branches set it
            // because recycled views keep their last visibility.
            if (t.isFree()) {
                holder.vipImageView.setVisibility(View.GONE);
            } else {
                holder.vipImageView.setVisibility(View.VISIBLE);
            }
        } else if (viewType == ITEM_TYPE_ALBUM) {   //合集
            T t = ts.get(position);
            ImageUtils.display(t.getPicture(), holder.qmuiRadiusImageView);
            holder.qmuiRadiusImageView.setTag(String.valueOf(position));
            holder.qmuiRadiusImageView.setOnClickListener(new AlbumClickListener(this));
            if (t.isFree()) {
                holder.vipImageView.setVisibility(View.GONE);
            } else {
                holder.vipImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // two extra placeholder items follow the real ones
        return ts.size() + 2;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TouchDraweeView qmuiRadiusImageView;
        TextView nameTextView;
        RelativeLayout relativeLayout;
        ImageView vipImageView;

        ViewHolder(View itemView) {
            super(itemView);
            qmuiRadiusImageView = itemView.findViewById(R.id.item_picture);
            nameTextView = itemView.findViewById(R.id.item_title);
            relativeLayout = itemView.findViewById(R.id.item_click_view);
            vipImageView = itemView.findViewById(R.id.item_vip);
        }
    }

    public OnFlexibleItemClickListener getFlexibleItemClickListener() {
        return flexibleItemClickListener;
    }

    /**
     * Click listeners read this field on each tap, so replacing it redirects clicks on cells that
     * are already bound.
     */
    public void setFlexibleItemClickListener(OnFlexibleItemClickListener flexibleItemClickListener) {
        this.flexibleItemClickListener = flexibleItemClickListener;
    }

}
