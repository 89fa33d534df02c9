/*
 * Shows up to four pictures from a list of Flexible items as one fixed block inside a vlayout
 * DelegateAdapter. The adapter reports a single item, so one call to onBindViewHolder fills all
 * four TouchDraweeView slots of the inflated layout at once, in list order. Each slot is tagged
 * with its list index as text and given a PartitionClickListener that holds this adapter. When the
 * slot is tapped, that listener reads datas, flexibleItemClickListener, typeName and
 * componentIndex back from the adapter, so these fields are state that the two classes share.
 */
package com.dorvetra.pad.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.OnFlexibleItemClickListener;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

public class PartitionAdapter<T extends Flexible> extends DelegateAdapter.Adapter<PartitionAdapter.ViewHolder> {
    private SingleLayoutHelper singleLayoutHelper;
    List<T> datas;
    OnFlexibleItemClickListener flexibleItemClickListener;
    /**
     * Sent unchanged with every click as the component type; the other adapters in this package
     * send their own names.
     */
    String typeName = "Partition";
    /**
     * Passed through with every click; it stays 0 only until the constructor sets it.
     */
    int componentIndex = 0;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, which vlayout uses to place this adapter's
        // single item.
        return singleLayoutHelper;
    }

    public PartitionAdapter(List<T> data, SingleLayoutHelper layoutHelper, OnFlexibleItemClickListener flexibleItemClickListener, int componentIndex) {
        datas = data;
        singleLayoutHelper = layoutHelper;
        this.flexibleItemClickListener = flexibleItemClickListener;
        this.componentIndex = componentIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_partition, parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Stops at whichever list runs out first. With 6 items only the first 4 are shown; with 2
        // items, slots 3 and 4 are left untouched. The position i is ignored because there is only
        // one item.
        for(int k = 0; k < datas.size() && k < holder.qmuiAlphaImageButtons.size(); k++)
        {
            T t = datas.get(k);
            TouchDraweeView qmuiAlphaImageButton = holder.qmuiAlphaImageButtons.get(k);
            // The click handler parses this tag back into an index into datas, so the tag must
            // stay a plain decimal index.
            qmuiAlphaImageButton.setTag(String.valueOf(k));
            ImageUtils.display(t.getPicture(), qmuiAlphaImageButton, null);
            qmuiAlphaImageButton.setOnClickListener(new PartitionClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // Always one row: the whole four-slot layout is a single item, and the data size only
        // changes what is drawn inside it.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Slot k in this list shows datas element k, so the add order below fixes which picture
         * shows which item.
         */
        List<TouchDraweeView> qmuiAlphaImageButtons = new LinkedList<TouchDraweeView>();

        ViewHolder(View itemView) {
            super(itemView);
            qmuiAlphaImageButtons.clear();
            qmuiAlphaImageButtons.add( (TouchDraweeView)(itemView.findViewById(R.id.home_class_1)) );
            qmuiAlphaImageButtons.add( (TouchDraweeView)(itemView.findViewById(R.id.home_class_2)) );
            qmuiAlphaImageButtons.add( (TouchDraweeView)(itemView.findViewById(R.id.home_class_3)) );
            qmuiAlphaImageButtons.add( (TouchDraweeView)(itemView.findViewById(R.id.home_class_4)) );
        }
    }
}
