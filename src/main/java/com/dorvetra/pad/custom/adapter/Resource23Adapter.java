/*
 * Shows up to five Flexible items as one vlayout block: two pictures without titles, then three
 * pictures with titles. Each picture has a tag image that is hidden for free items. The adapter
 * reports a single item, so one bind fills every slot of the inflated layout in list order. Each
 * picture is tagged with its list index and given a Resource23ClickListener holding this adapter,
 * which later reads datas, the item listener, typeName and componentIndex from it to report the
 * tap.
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.OnFlexibleItemClickListener;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

public class Resource23Adapter<T extends Flexible> extends DelegateAdapter.Adapter<Resource23Adapter.ViewHolder> {
    private SingleLayoutHelper singleLayoutHelper;
    OnFlexibleItemClickListener flexibleItemClickListener;
    List<T> datas;
    /**
     * Sent with every click as the component type; Resource32Adapter sends a different name.
     */
    String typeName = "SeriesResource";
    int componentIndex = 0;

    /**
     * Holds the views of one slot. An id of 0 skips the lookup and leaves that field null, which
     * is how the slots without titles are built.
     */
    static class ResouceView
    {
        TextView nameTextView;
        TouchDraweeView pictureImage;
        RelativeLayout clickRelativeLayout;
        ImageView vipImage;

        ResouceView(View view, int nameid, int pictureId, int clickRelativeLayoutID, int vipId){
            if(nameid != 0)
            {
                nameTextView = (TextView)(view.findViewById(nameid));
            }

            if(pictureId != 0)
            {
                pictureImage = (TouchDraweeView)(view.findViewById(pictureId));
            }

            if(clickRelativeLayoutID != 0)
            {
                clickRelativeLayout = (RelativeLayout)(view.findViewById(clickRelativeLayoutID));
            }

            if(vipId!= 0)
            {
                vipImage = (ImageView)(view.findViewById(vipId));
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return singleLayoutHelper;
    }

    public Resource23Adapter(List<T> datas, SingleLayoutHelper singleLayoutHelper, OnFlexibleItemClickListener flexibleItemClickListener, int componentIndex) {
        this.singleLayoutHelper = singleLayoutHelper;
        this.flexibleItemClickListener = flexibleItemClickListener;
        this.datas = datas;
        this.componentIndex = componentIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_23book, parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // The bound of 5 equals the number of slots the holder builds. Extra items are not shown,
        // and with fewer items the later slots are left untouched. pos is ignored because there is
        // only one item.
        for(int position = 0; position < this.datas.size() && position < 5; ++position)
        {
            T t = this.datas.get(position);
            ResouceView resouceView = holder.resouceViews.get(position);
            // Slots 0 and 1 have no title view, so their titles are skipped; items 2 to 4 fill the
            // three book titles.
            if(resouceView.nameTextView != null)
            {
                resouceView.nameTextView.setText(t.getTitle());
            }
            ImageUtils.display(t.getPicture(),resouceView.pictureImage,null);
            // Resource23ClickListener.onClickBody parses this index text back to fetch the item,
            // so it must stay a plain decimal number.
            resouceView.pictureImage.setTag(String.valueOf(position));
            resouceView.pictureImage.setOnClickListener(new Resource23ClickListener(this));

            // Both branches set the visibility, so each bind replaces whatever state an earlier
            // bind left.
            if(t.isFree()){
                resouceView.vipImage.setVisibility(View.GONE);
            }else {
                resouceView.vipImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one row; the size of datas only changes what is drawn inside it.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        List<ResouceView> resouceViews = new LinkedList<ResouceView>();

        public ViewHolder(View itemView) {
            super(itemView);
            // The add order fixes the mapping: datas index 0 and 1 go to the two serial slots, and
            // 2 to 4 go to the book slots.
            resouceViews.clear();
            resouceViews.add(new ResouceView(itemView, 0, R.id.serial_1_piture, R.id.serial_1_click, R.id.serial_vip_1_tag));
            resouceViews.add(new ResouceView(itemView, 0, R.id.serial_2_picture, R.id.serial_2_click_view, R.id.serial_vip_2_tag));
            resouceViews.add(new ResouceView(itemView, R.id.book_1_title, R.id.book_1_picture, R.id.book_1_click_view, R.id.book_vip_1_tag));
            resouceViews.add(new ResouceView(itemView, R.id.book_2_title, R.id.book_2_picture, R.id.book_2_click_view, R.id.book_vip_2_tag));
            resouceViews.add(new ResouceView(itemView, R.id.book_3_title, R.id.book_3_picture, R.id.book_3_click_view, R.id.book_vip_3_tag));
        }
    }
}
