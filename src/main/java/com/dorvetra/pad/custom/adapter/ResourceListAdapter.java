/*
 * Shows a paged, growing list of ResourceDetailBean cells in a vlayout section and fetches further
 * pages on request. The list starts empty, and the server URL comes from the first item of the
 * list given to the constructor. loadMore asks HomeApi for the next page of ROWS items, appends
 * the result through addItem and ends every path by posting a STOP_LOAD_MORE event on RxBus.
 * isLoading keeps one request in flight at a time, and canLoadMore turns off once a short page
 * arrives. Taps go through ResourceListClickListener, which reads the position tag set during
 * binding.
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
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.ResourceItemClick;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.home.api.HomeApi;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResourceListAdapter<T extends Flexible> extends DelegateAdapter.Adapter<ResourceListAdapter.ViewHolder> {
    /**
     * Page size for both the request and the end check: a page shorter than 18 items means there
     * is nothing more to load.
     */
    private final int ROWS = 18;
    String typeName = "List";
    int componentIndex = 0;
    private StaggeredGridLayoutHelper staggeredGridLayoutHelper;
    ResourceItemClick resourceItemClick;
    private boolean isLoading = false;          //是否正在加载
    private boolean canLoadMore = true;
    List<ResourceDetailBean> resourceDetailBeans = new LinkedList<>();
    private String serverUrl = "";

    public void setComponentIndex(int componentIndex) {
        this.componentIndex = componentIndex;
    }

    @Override
    public int getItemViewType(int position) {
        ResourceDetailBean resourceDetailBean = resourceDetailBeans.get(position);
        // Item type 1 gives a book cell; every other value, including 0, gives an album cell.
        return resourceDetailBean.getItemType() == 1 ? ResourceAdapter.ITEM_TYPE_BOOK : ResourceAdapter.ITEM_TYPE_ALBUM;
    }

    ResourceListAdapter(List<T> tList, StaggeredGridLayoutHelper staggeredGridLayoutHelper, ResourceItemClick resourceItemClick) {
        this.staggeredGridLayoutHelper = staggeredGridLayoutHelper;
        this.resourceItemClick = resourceItemClick;
        // With an empty list serverUrl stays empty, and loadMore then only posts the stop event.
        if (tList.size() > 0) {
            serverUrl = tList.get(0).getServerUrl();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return staggeredGridLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ResourceAdapter.ITEM_TYPE_BOOK:
                view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adpter_book, parent, false));
                break;
            case ResourceAdapter.ITEM_TYPE_ALBUM:
                view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_album, parent, false));
                break;
            default:
                view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adpter_book, parent, false));
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ResourceDetailBean resourceDetailBean = resourceDetailBeans.get(position);
        if (viewType == ResourceAdapter.ITEM_TYPE_BOOK) {  //图书
            holder.nameTextView.setText(resourceDetailBean.getTitle());
        }
        // Cover, position tag, click listener and VIP badge are set for both cell types; only book
        // cells get a title.
        ImageUtils.display(resourceDetailBean.getPicture(), holder.qmuiRadiusImageView, null);
        holder.qmuiRadiusImageView.setTag(String.valueOf(position));
        holder.qmuiRadiusImageView.setOnClickListener(new ResourceListClickListener(this));
        // The badge follows isPayVip, the reverse sense of the isFree check used by
        // ResourceAdapter.
        if (resourceDetailBean.isPayVip()) {
            holder.vipImageView.setVisibility(View.VISIBLE);
        } else {
            holder.vipImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return resourceDetailBeans.size();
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


    void loadMore() {
        if (StringUtil.isNullOrEmpty(serverUrl)) {
            refreshUi();
        } else {
            // The request is skipped while one is in flight or after the end was reached; either
            // way refreshUi still runs below.
            if (canLoadMore && !isLoading) {
                isLoading = true;
                // The page number comes from the count already held, by integer division: 36 items
                // ask for page 36/18+1 = 3, while 20 items ask for page 2.
                RxHttpUtils.getInstance().createApi(HomeApi.class).getListApi(serverUrl, String.valueOf(resourceDetailBeans.size() / ROWS + 1),
                        String.valueOf(ROWS)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showToast(XPadApplication.getMainContext(), message);
                        // Clearing isLoading lets a later loadMore retry; canLoadMore is left as
                        // it was.
                        isLoading = false;
                        refreshUi();
                    }

                    @Override
                    public void onNext(ResponseListBean<ResourceDetailBean> resourceListBeanResponseBean) {
                        isLoading = false;
                        // A null result adds nothing and leaves canLoadMore on, so the same page
                        // is asked for again next time.
                        if (resourceListBeanResponseBean.getResult() != null) {
                            // The short page is still appended before loading stops for good.
                            if (resourceListBeanResponseBean.getResult().size() < ROWS) {
                                ToastUtils.showToast(XPadApplication.getMainContext(), "到底了~");
                                canLoadMore = false;
                            }
                            addItem(resourceListBeanResponseBean.getResult());
                        }
                        refreshUi();
                    }
                });
            } else {
                if (!canLoadMore) {
                    ToastUtils.showToast(XPadApplication.getMainContext(), "到底了~");
                }


                refreshUi();
            }
        }

    }

    private void refreshUi() {

        // Posted on every loadMore path, whether it succeeds, fails or is skipped, so RxBus
        // subscribers always hear that the load has ended.
        RxBus.getInstance().post(new RxEven(RxEven.STOP_LOAD_MORE));
    }

    public void addItem(List<ResourceDetailBean> newData) {
        resourceDetailBeans.addAll(newData);
        // The range starts at the old size: with 18 items and 5 new ones, the list grows to 23 and
        // positions 18 to 22 are reported as inserted.
        notifyItemRangeInserted(resourceDetailBeans.size() - newData.size(), newData.size());
    }

}
