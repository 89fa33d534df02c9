/*
 * Adapts a list of ranking series, with one row per series and up to eight resource slots per row.
 * convert fills each slot with a rank badge, cover image and title, and hides any slot beyond the
 * series' content. The view holder finds the eight slot view groups by resource name. Each picture
 * gets a PictureClickListener bound to its series and tags the slot index on the view. A click
 * builds an AspectJ join point and passes a closure to AspectUtils. When that closure runs,
 * onClickBody reads the slot and reports the resource, series position and slot to
 * ResourceItemClick.
 */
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
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class RankAdapter extends BaseQuickAdapter<ResourceSeriesBean, RankAdapter.RankViewHolder> {
    public Context context;
    public ResourceItemClick resourceItemClick;
    /**
     * Eight badge drawables, indexed by slot, so slot 0 shows no_1 and slot 7 shows no_8.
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
        // Always goes over all eight slots so that a recycled row never keeps slots from an
        // earlier series. For example, a series with 3 items shows slots 0 to 2 and sets slots 3
        // to 7 to GONE, and items after the eighth are never shown.
        for (int i=0;i<=7;i++){
            if (i<item.getContent().size()){
                helper.rLClicks.get(i).setVisibility(View.VISIBLE);
                // Because i stays between 0 and 7, i%8 is just i here.
                helper.itemNo.get(i).setImageResource(ids[i%8]);
                ResourceDetailBean detailBean=item.getContent().get(i);
                ImageUtils.display(detailBean.getCover(), helper.itemPictures.get(i),null);
                helper.itemTitles.get(i).setText(detailBean.getTitle());
                // The slot index is stored as a decimal String because PictureClickListener reads it back
                // with Integer.parseInt.
                helper.itemPictures.get(i).setTag(String.valueOf(i));
                // A new listener is made on each bind, so a recycled picture reports the series it
                // now shows and not the one it showed before.
                helper.itemPictures.get(i).setOnClickListener(new PictureClickListener(this, item));
            } else {
                helper.rLClicks.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * An inner, non-static class, which lets getMyId use the adapter's context field.
     */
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
            // Names run from 1 to 8 but go into list positions 0 to 7, so "item_picture_1" ends up
            // at index 0, matching slot 0 in convert.
            for (int i=1;i<=8;i++){
                rLClicks.add( (RelativeLayout) view.findViewById(getMyId(context,"rl_click_"+i)));
                itemPictures.add( (TouchDraweeView) view.findViewById(getMyId(context,"item_picture_"+i)) );
                itemNo.add( (ImageView) view.findViewById( getMyId(context,"item_no_"+i)) );
                itemTitles.add( (TextView) view.findViewById(getMyId(context,"item_title_"+i)) );
            }
        }

    }
    /**
     * Turns a view id name into its resource id through the package's resources at run time;
     * Resources.getIdentifier gives 0 if no id has that name.
     */
    public static int getMyId(Context context, String id) {
        return context.getResources().getIdentifier(id, "id", context.getPackageName());
    }

    static class PictureClickListener implements View.OnClickListener {
        /**
         * Built once when the class loads and then reused for every click's join point.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final RankAdapter adapter;
        final ResourceSeriesBean item;

        static {
            preClinit();
        }

        private static void preClinit() {
            Factory factory = new Factory("RankAdapter.java", PictureClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.moudle.ranklist.RankAdapter$1",
                    "android.view.View", "v", "", "void"), 65);
        }

        PictureClickListener(RankAdapter adapter, ResourceSeriesBean item) {
            this.adapter = adapter;
            this.item = item;
        }

        // 点击的条目位置取自视图的tag
        static final void onClickBody(PictureClickListener listener, View v, JoinPoint point) {
            int pos = Integer.parseInt((String) v.getTag());
            // pos indexes the same content list that convert used for the slot, so it gets back
            // the resource shown there.
            ResourceDetailBean resourceDetailBean = listener.item.getContent().get(pos);
            if (listener.adapter.resourceItemClick != null) {
                // The listener is skipped if no click handler was supplied.
                listener.adapter.resourceItemClick.OnResourceClick(resourceDetailBean, "Rank",
                        listener.adapter.getParentPosition(listener.item), pos);
            }
        }

        // 点击经由AspectUtils切面处理后再执行
        @Override
        public void onClick(View v) {
            try {
                // Each click gets a new join point that records this listener as both this and
                // target, with the clicked view as its argument.
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
                AspectUtils utils = AspectUtils.aspectOf();
                Object[] os = {this, v, point};
                // The closure holds this listener, the view and the join point, and onClickBody
                // runs only if AspectUtils invokes the closure.
                utils.OnClickListener(new PictureClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class PictureClickClosure extends AroundClosure {
            public PictureClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                PictureClickListener.onClickBody((PictureClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }
}
