package com.dorvetra.pad.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;

/**
 * Header row with six shortcut buttons. It always has exactly one item, and every button forwards
 * its clicked view to OnHeadItemClick.
 */
public class BookHeadAdpter<T> extends DelegateAdapter.Adapter<BookHeadAdpter.ViewHolder> {
    OnHeadItemClick onHeadItemClick;
    private SingleLayoutHelper singleLayoutHelper;

    public BookHeadAdpter(SingleLayoutHelper singleLayoutHelper, OnHeadItemClick onHeadItemClick) {
        this.singleLayoutHelper = singleLayoutHelper;
        this.onHeadItemClick = onHeadItemClick;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return singleLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One shared listener serves all six buttons, so the receiver must tell them apart by the
        // view passed in, for example by its id.
        View.OnClickListener onClickListener=new BookHeadAdpter$1(this);
        holder.qibRank.setOnClickListener(onClickListener);
        holder.qibBook.setOnClickListener(onClickListener);
        holder.qibVideo.setOnClickListener(onClickListener);
        holder.qibHistory.setOnClickListener(onClickListener);
        holder.qibCollect.setOnClickListener(onClickListener);
        holder.qibDownload.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // Always exactly one header, independent of any data.
        return 1;
    }

    /**
     * ButterKnife.bind fills these fields. An id missing from the layout makes construction of the
     * holder fail.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qib_rank)
        RelativeLayout qibRank;
        @BindView(R.id.qib_book)
        RelativeLayout qibBook;
        @BindView(R.id.qib_video)
        RelativeLayout qibVideo;
        @BindView(R.id.qib_collect)
        QMUIAlphaImageButton qibCollect;
        @BindView(R.id.qib_download)
        QMUIAlphaImageButton qibDownload;
        @BindView(R.id.qib_history)
        QMUIAlphaImageButton qibHistory;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped button view. The adapter may hold null here, in which case clicks are
     * ignored.
     */
    public interface OnHeadItemClick {
        void onHeadItemClick(View v);
    }
}
