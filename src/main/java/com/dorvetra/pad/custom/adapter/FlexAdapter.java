/*
 * Builds a horizontal vlayout list on a given RecyclerView, with one section adapter per series
 * bean, and serves as the click sink for every section. The constructor installs a
 * VirtualLayoutManager, a DelegateAdapter and a shared view pool. addHead may then append header
 * sections, and notifyDataChanged or refresh appends one section per bean, chosen by component
 * type, before attaching the DelegateAdapter. Sections report clicks back here, and this class
 * forwards them to the listeners set from outside. loadMore goes to the one kept List section.
 * Sections are only appended, so clear must run before refresh to replace them rather than add to
 * them.
 */
package com.dorvetra.pad.custom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.OnFlexibleItemClickListener;
import com.dorvetra.pad.custom.ResourceItemClick;
import com.dorvetra.pad.model.FlexibleSeriesBean;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;

import java.util.List;

/**
 * Implementing both listener interfaces lets each section adapter receive this object as its click
 * listener.
 */
public class FlexAdapter <T extends FlexibleSeriesBean> implements OnFlexibleItemClickListener, ResourceItemClick{
    private List<T> seriesBeans;
    private Context context;
    private DelegateAdapter delegateAdapter;
    private ResourceListAdapter resourceListAdapter;
    private RecyclerView recyclerView;

    public FlexAdapter(List<T> seriesBeans, Context context, RecyclerView recyclerView) {
        this.seriesBeans = seriesBeans;
        this.context = context;
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context, VirtualLayoutManager.HORIZONTAL);
        virtualLayoutManager.setAutoMeasureEnabled(true);
        this.delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        recyclerView.setLayoutManager(virtualLayoutManager);
        this.recyclerView = recyclerView;
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Caps the recycled views kept per view type: types 0 to 3 keep at most 16, 26, 8 and 4;
        // other types use the pool's default limit.
        pool.setMaxRecycledViews(0, 16);
        pool.setMaxRecycledViews(1, 26);
        pool.setMaxRecycledViews(2, 8);
        pool.setMaxRecycledViews(3, 4);
        recyclerView.setRecycledViewPool(pool);

    }

    /**
     * Counts sections, one per bean, not on-screen rows.
     */
    public int getItemCount() {
        return seriesBeans.size();
    }

    /**
     * No bounds check; an index outside the list throws IndexOutOfBoundsException.
     */
    public T getItem(int postion) {
        return seriesBeans.get(postion);
    }

    /**
     * addAdapter appends, so heads added before notifyDataChanged sit ahead of all sections.
     */
    public void addHead(DelegateAdapter.Adapter head) {
        delegateAdapter.addAdapter(head);
    }


    public void notifyDataChanged() {
        // The loop index becomes the section's component index: for beans [Banner, List] the
        // banner reports 0 and the list 1, whatever heads were added.
        for (int i = 0; i < getItemCount(); i++){
            T bean = seriesBeans.get(i);
            delegateAdapter.addAdapter(getAdapterByDetal(bean, i));
        }
        recyclerView.setAdapter(delegateAdapter);
    }

    private DelegateAdapter.Adapter getAdapterByDetal(T bean, int i) {
        SingleLayoutHelper singleLayoutHelper = null;
        DelegateAdapter.Adapter adapters = null;

        // A switch on a String throws NullPointerException when the component type is null; any
        // type not listed falls to the default grid section.
        switch (bean.getComponentType()) {
            case "Banner":
                singleLayoutHelper = new SingleLayoutHelper();

                adapters = new BannerAdapter(context, bean.getData(), singleLayoutHelper, this);
                ((BannerAdapter)adapters).setComponentIndex(i);
                break;
            case "ResourceSeries":
                singleLayoutHelper = new SingleLayoutHelper();
                adapters = new Resource32Adapter(bean.getData(), singleLayoutHelper,this, i);
                break;
            case "SeriesResource":
                singleLayoutHelper = new SingleLayoutHelper();
                adapters = new Resource23Adapter(bean.getData(), singleLayoutHelper, this, i);
                break;
            case "Partition":
                singleLayoutHelper = new SingleLayoutHelper();
                adapters = new PartitionAdapter(bean.getData(), singleLayoutHelper, this, i);
                break;
            case "List":
                StaggeredGridLayoutHelper resourceListGridLayoutHelper = new StaggeredGridLayoutHelper(2, 0);
                // Only the last List section is kept in this field; its first load starts right
                // away, and later loadMore calls reach only this section.
                resourceListAdapter = new ResourceListAdapter(bean.getData(), resourceListGridLayoutHelper, this);
                resourceListAdapter.setComponentIndex(i);
                resourceListAdapter.loadMore();
                adapters = resourceListAdapter;
                break;
            default:
                StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2, 0);
                adapters = new ResourceAdapter<>(bean.getComponentType(), bean.getData(), staggeredGridLayoutHelper, this, i);
        }
        return adapters;
    }

    /**
     * Null until set; clicks from sections are then ignored.
     */
    private OnFlexibleItemClickListener flexibleItemClickListener;

    @Override
    public void OnFlexibleItemClick(Flexible t, String componentName, int componentIndex, int itemIndex) {
        if (flexibleItemClickListener != null) {
            flexibleItemClickListener.OnFlexibleItemClick(t, componentName, componentIndex, itemIndex);
        }
    }

    public void setFlexibleItemClickListener(OnFlexibleItemClickListener flexibleItemClickListener) {
        this.flexibleItemClickListener = flexibleItemClickListener;
    }

    public void clear() {
        // Clearing the DelegateAdapter removes heads as well as sections; dropping
        // resourceListAdapter makes the next loadMore post STOP_LOAD_MORE.
        delegateAdapter.clear();
        resourceListAdapter = null;
        recyclerView.removeAllViews();
    }

    public void refresh(List<T> seriesBeans) {
        // Replaces the list but not the sections already in the DelegateAdapter; the new ones are
        // appended after them.
        this.seriesBeans = seriesBeans;
        for (int i = 0; i < getItemCount(); i++){
            T bean = seriesBeans.get(i);
            delegateAdapter.addAdapter(getAdapterByDetal(bean, i));
        }
        recyclerView.setAdapter(delegateAdapter);
    }

    public void loadMore(){
        // With no List section there is nothing more to load, so a STOP_LOAD_MORE event goes to
        // RxBus subscribers to end the load.
        if(resourceListAdapter==null){
            RxBus.getInstance().post(new RxEven(RxEven.STOP_LOAD_MORE));
        }else{
            resourceListAdapter.loadMore();
        }
    }

    /**
     * Null until setOnResourceClick is called; resource clicks are dropped until then.
     */
    private ResourceItemClick onResourceClick;
    @Override
    public void OnResourceClick(ResourceDetailBean t, String componentName, int componentIndex, int itemIndex) {
        if (onResourceClick != null) {
            onResourceClick.OnResourceClick(t, componentName, componentIndex, itemIndex);
        }
    }

    public void setOnResourceClick(ResourceItemClick onResourceClick) {
        this.onResourceClick = onResourceClick;
    }
}
