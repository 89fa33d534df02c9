/*
 * Shows a list of BookLocal records, with each row drawn by a DownloadItem built in code. convert
 * binds the record, registers the cover and close-icon ids for the adapter's click callbacks, and
 * applies the shared delete-mode flag. setIsDeleteModel changes that flag and rebinds every row.
 */
package com.dorvetra.pad.moudle.download.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.xingbookpad.R;

import java.util.List;

/**
 * 自定义RecyclerView的适配器，在适配器中需要定义RecyclerView的Item样式、数据和必须实现的方法
 */
public class DownloadAdapter extends BaseQuickAdapter<BookLocal, DownloadAdapter.ViewHolder> {
    private Context context;
    /**
     * One flag for the whole list, copied to each row in convert; while false, the close icons
     * stay hidden.
     */
    private boolean isDeleteModel=false;

    /**
     * 定义RecyclerView.ViewHolder
     */
    class ViewHolder extends BaseViewHolder {
        DownloadItem downloadItem;
        public ViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder always passes a DownloadItem.
            downloadItem = (DownloadItem) view;
            setAdapter(DownloadAdapter.this);
        }
    }
    /**
     * 构造函数
     */
    public DownloadAdapter(Context context, List<BookLocal> bookLocalList) {
        super(bookLocalList);
        this.context = context;
    }


    public boolean getIsDeleteModel() {
        return isDeleteModel;
    }

    public void setIsDeleteModel(boolean isDeleteModel) {
        this.isDeleteModel = isDeleteModel;
        // Rebinds every row, so each one picks up the new flag in convert.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new DownloadItem(context));
    }

    @Override
    protected void convert(ViewHolder helper, BookLocal item) {
        helper.downloadItem.setBookLocal(item);
        // These ids must match the ones DownloadItem assigns to its cover and close icon, or the
        // callbacks never fire.
        helper.addOnClickListener(R.id.download_item_image);
        helper.addOnLongClickListener(R.id.download_item_image);
        helper.addOnClickListener(R.id.download_close);
        helper.downloadItem.setIsDeleteModel(isDeleteModel);
    }
}
