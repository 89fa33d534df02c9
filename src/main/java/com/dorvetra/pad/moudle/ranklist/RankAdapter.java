package com.dorvetra.pad.moudle.ranklist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvetra.pad.custom.ResourceItemClick;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Each row shows one series with at most eight resources in fixed slots; any content past the
 * eighth is never shown.
 */
public class RankAdapter extends BaseQuickAdapter<ResourceSeriesBean, RankAdapter.RankViewHolder> {
    public Context context;
    public ResourceItemClick resourceItemClick;
    /**
     * Rank badges for slots 1 to 8, where slot i uses ids[i].
     */
    private int[] ids = {R.drawable.no_1,R.drawable.no_2,R.drawable.no_3,R.drawable.no_4,R.drawable.no_5,R.drawable.no_6,R.drawable.no_7,R.drawable.no_8};

    public RankAdapter(Context context,@Nullable List<ResourceSeriesBean> data, ResourceItemClick resourceItemClick) {
        super(R.layout.adapter_ranklist, data);
        this.context = context;
        this.resourceItemClick = resourceItemClick;
    }

    @Override
    protected void convert(RankViewHolder helper, ResourceSeriesBean item) {
        helper.nameTextView.setText(item.getName());
        // All eight slots are visited on every bind so a recycled holder hides slots left over
        // from a longer series.
        for (int i=0;i<=7;i++){
            if (i<item.getContent().size()){
                helper.rLClicks.get(i).setVisibility(View.VISIBLE);
                helper.itemNo.get(i).setImageResource(ids[i%8]);
                ResourceDetailBean detailBean=item.getContent().get(i);
                ImageUtils.display(detailBean.getCover(), helper.itemPictures.get(i),null);
                helper.itemTitles.get(i).setText(detailBean.getTitle());
                // The slot index is stored as a decimal String because RankAdapter$1 reads it back
                // with Integer.parseInt.
                helper.itemPictures.get(i).setTag(String.valueOf(i));
                // A new listener is made on each bind so the click refers to the series currently
                // shown, not one from a recycled bind.
                helper.itemPictures.get(i).setOnClickListener(new RankAdapter$1(this, item));
            } else {
                helper.rLClicks.get(i).setVisibility(View.GONE);
            }
        }
    }

    class RankViewHolder extends BaseViewHolder {
        TextView nameTextView;
        RelativeLayout rl_rank;
        List<RelativeLayout> rLClicks=new LinkedList<>();
        List<TouchDraweeView> itemPictures=new LinkedList<>();
        List<ImageView> itemNo=new LinkedList<>();
        List<TextView> itemTitles=new LinkedList<>();

        public RankViewHolder(View view) {
            super(view);
            nameTextView=(TextView) view.findViewById(R.id.item_name);
            rl_rank=(RelativeLayout)view.findViewById(R.id.rl_rank);
            // The layout must define rl_click_1..8, item_picture_1..8, item_no_1..8 and
            // item_title_1..8; list index i holds the view whose name ends in i+1.
            for (int i=1;i<=8;i++){
                rLClicks.add( (RelativeLayout) view.findViewById(getMyId(context,"rl_click_"+i)));
                itemPictures.add( (TouchDraweeView) view.findViewById(getMyId(context,"item_picture_"+i)) );
                itemNo.add( (ImageView) view.findViewById( getMyId(context,"item_no_"+i)) );
                itemTitles.add( (TextView) view.findViewById(getMyId(context,"item_title_"+i)) );
            }
        }

    }
    /**
     * Looks up an id by its resource name in this context's package; an unknown name gives 0.
     */
    public static int getMyId(Context context, String id) {
        return context.getResources().getIdentifier(id, "id", context.getPackageName());
    }

}
